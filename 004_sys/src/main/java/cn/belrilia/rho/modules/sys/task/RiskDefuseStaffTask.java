/*
 * Scheduled XXL-Job handlers that each build a fresh defuse parameter and hand it to one risk
 * manager: health check, training or dose. The plain handlers pass an empty parameter. The two
 * cidList handlers read the job parameter, check that it is a comma-separated list of numeric unit
 * IDs, and limit the run to those units. No state is kept between runs other than the injected
 * managers.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.manger.RiskDefuseManager;
import cn.belrilia.rho.modules.sys.manger.RiskGenManager;
import cn.belrilia.rho.modules.sys.manger.risk.RiskDefuseHCManagerV3;
import cn.belrilia.rho.modules.sys.manger.risk.RiskDefuseTrainingManager;
import cn.belrilia.rho.modules.sys.manger.risk.dose.v2.RiskDefuseDoseManagerV2;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 人员风险任务
 */
@Slf4j
@Component
public class RiskDefuseStaffTask {

    @Autowired
    RiskGenManager riskGenManager;
    @Autowired
    RiskDefuseHCManagerV3 riskDefuseHCCertManager;
    @Autowired
    RiskDefuseTrainingManager riskDefuseTrainingManager;
    @Autowired
    RiskDefuseDoseManagerV2 riskDefuseDoseManager;
    @Autowired
    RiskDefuseManager riskDefuseManager;

    @XxlJob("RiskDefuseMaintenance-defuseHealthCheckRisk")
    public void defuseHealthCheckRisk() {
        // An empty parameter carries no unit filter, so defuseHCRisk decides the scope of the run.
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        riskDefuseHCCertManager.defuseHCRisk(param);
    }
    /**
     * 任务参数为逗号分隔的单位ID，未传时默认单位33
     */
    @XxlJob("RiskDefuseMaintenance-defuseHealthCheckRisk-cidList")
    public void defuseHealthCheckRiskCidList() {
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        String certIdList = XxlJobHelper.getJobParam();
        // isNotEmpty is false for both null and "", so an unset job parameter takes the default
        // branch below.
        if(StrUtil.isNotEmpty(certIdList)) {
            List<String> split = StrUtil.split(certIdList, ",");
            for (String cid : split) {
                // Every token is checked before any is converted, so one bad token such as "12a"
                // throws before the manager is called and the exception propagates out of the
                // handler.
                if(!StrUtil.isNumeric(cid)) {
                    throw new ServiceException("参数错误");
                }
            }
            // Example: the parameter "12,45" gives cidList [12, 45]. A digit string beyond the
            // long range passes isNumeric, but Long.valueOf then throws NumberFormatException.
            List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
            param.setCidList(cidList);
        }else{
            // List.of returns an immutable list, so code that receives it cannot add or remove
            // units.
            param.setCidList(List.of(33L));
        }
        riskDefuseHCCertManager.defuseHCRisk(param);
    }

    @XxlJob("RiskDefuseMaintenance-defuseTrainingRisk")
    public void defuseTrainingRisk() {
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        riskDefuseTrainingManager.defuseTrainingRisk(param);
    }
    /**
     * 任务参数为逗号分隔的单位ID，未传时默认单位33
     */
    @XxlJob("RiskDefuseMaintenance-defuseTrainingRisk-cidList")
    public void defuseTrainingRiskCidList() {
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        String certIdList = XxlJobHelper.getJobParam();
        // Parsing is the same as in the health-check cidList handler; only the manager called at
        // the end differs.
        if(StrUtil.isNotEmpty(certIdList)) {
            List<String> split = StrUtil.split(certIdList, ",");
            for (String cid : split) {
                if(!StrUtil.isNumeric(cid)) {
                    throw new ServiceException("参数错误");
                }
            }
            List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
            param.setCidList(cidList);
        }else{
            param.setCidList(List.of(33L));
        }
        riskDefuseTrainingManager.defuseTrainingRisk(param);
    }

    @XxlJob("RiskDefuseMaintenance-defuseDoseRisk")
    public void defuseDoseRisk() {
        // Dose defuse has no cidList variant here and always runs with an empty parameter.
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        riskDefuseDoseManager.defuseDoseRisk(param);
    }

}
