/*
 * Generates device-related risks on schedule. The two test handlers parse the XXL-JOB job
 * parameter as JSON into a RiskMangerGenParam and pass it on unchanged, so unlike the defuse tasks
 * every field, the year included, comes from the job configuration. The two exception handlers
 * ignore the job parameter and pass a newly constructed parameter object instead.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.manger.RiskGenManager;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 风险产生定时任务
 */
@Slf4j
@Component
public class GenRiskAboutDeviceTask {

    @Autowired
    RiskGenManager riskGenManager;

    /**
     * 检测设备 性能检测 风险产生
     */
    @XxlJob("RiskGenMaintenance-genPerformanceTestRisk")
    public void genPerformanceTestRisk() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        String jsonParam = XxlJobHelper.getJobParam();
        ObjectMapper mapper = new ObjectMapper();
        try {
            // The run aborts with a ServiceException if the job parameter is null, empty,
            // malformed, or has a property the class lacks; the parser message goes to the job log
            // first.
            param = mapper.readValue(jsonParam, RiskMangerGenParam.class);
        } catch (Exception e) {
            XxlJobHelper.log("参数解析失败: " + e.getMessage());
            throw new ServiceException("xxljob参数解析失败");
        }
        // Nothing is filled in after parsing, so the job parameter itself must carry every value
        // the manager call relies on.
        riskGenManager.genPerformanceTestRisk(param);
    }

    /**
     * 检测设备 工位检测 风险产生
     */
    @XxlJob("RiskGenMaintenance-genPlaceTestRisk")
    public void genPlaceTestRisk() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        String jsonParam = XxlJobHelper.getJobParam();
        ObjectMapper mapper = new ObjectMapper();
        try {
            param = mapper.readValue(jsonParam, RiskMangerGenParam.class);
        } catch (Exception e) {
            XxlJobHelper.log("参数解析失败: " + e.getMessage());
            throw new ServiceException("xxljob参数解析失败");
        }
        riskGenManager.genPlaceTestRisk(param);
    }

    /**
     * 检测设备 性能检测 风险产生异常
     * <p> 不用配置JobParam内容</p>
     */
    @XxlJob("RiskGenMaintenance-genPerformanceTestExceptionRisk")
    public void genPerformanceTestExceptionRisk() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        // No job parameter is read, so anything configured on this job has no effect; the manager
        // receives a default-constructed parameter.
        riskGenManager.genPerformanceTestExceptionRisk(param);
    }

    /**
     * 检测设备 工位检测 风险产生异常
     * <p> 不用配置JobParam内容</p>
     */
    @XxlJob("RiskGenMaintenance-genPlaceTestExceptionRisk")
    public void genPlaceTestExceptionRisk() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        // This works the same way as genPerformanceTestExceptionRisk, but for the workstation test
        // risks.
        riskGenManager.genPlaceTestExceptionRisk(param);
    }
}
