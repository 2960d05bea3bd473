/*
 * Clears device-related risks on schedule. Each handler parses the XXL-JOB job parameter as JSON
 * into a RiskManagerDefuseParam, replaces its year with the current one, and passes it to one
 * RiskDefuseManager method. A missing, empty or malformed parameter fails the run before the
 * manager is called.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.manger.RiskDefuseManager;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.time.LocalDate;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 消除风险定时任务
 */
@Slf4j
@Component
public class DefuseRiskAboutDeviceTask {

    @Autowired
    RiskDefuseManager riskDefuseManager;

    /**
     * 消除 性能检测 风险产生
     */
    @XxlJob("RiskDefuseMaintenance-defusePerformanceTestRisk")
    public void defusePerformanceTestRisk() {
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        String jsonParam = XxlJobHelper.getJobParam();
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Jackson throws here on null, on an empty string, on bad JSON, and on a property the
            // class does not declare, because a fresh ObjectMapper fails on unknown properties by
            // default. Each case writes the parser message to the job log and ends in a
            // ServiceException.
            param = mapper.readValue(jsonParam, RiskManagerDefuseParam.class);
        } catch (Exception e) {
            XxlJobHelper.log("参数解析失败: " + e.getMessage());
            throw new ServiceException("xxljob参数解析失败");
        }

        // 使用当前年份
        param.setYear(LocalDate.now().getYear());
        // Any year given in the job JSON has already been replaced, so configuring an earlier year
        // still runs for the current one.
        riskDefuseManager.defusePerformanceTestRisk(param);
    }

    /**
     * 消除 工位检测 风险产生
     */
    @XxlJob("RiskDefuseMaintenance-defusePlaceTestRisk")
    public void defusePlaceTestRisk() {
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        String jsonParam = XxlJobHelper.getJobParam();
        ObjectMapper mapper = new ObjectMapper();
        try {
            param = mapper.readValue(jsonParam, RiskManagerDefuseParam.class);
        } catch (Exception e) {
            XxlJobHelper.log("参数解析失败: " + e.getMessage());
            throw new ServiceException("xxljob参数解析失败");
        }

        // 使用当前年份
        param.setYear(LocalDate.now().getYear());

        // Parsing and the year override match defusePerformanceTestRisk; only the manager method
        // differs.
        riskDefuseManager.defusePlaceTestRisk(param);
    }
}
