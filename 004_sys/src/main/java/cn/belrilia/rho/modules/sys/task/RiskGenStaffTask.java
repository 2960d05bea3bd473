/*
 * XXL-Job handlers that generate staff risks of three kinds (health check, training and dose),
 * each by building a fresh generation parameter and passing it to one manager. The two cidList
 * handlers limit generation to units named in the job parameter and reject any non-numeric ID. The
 * other handlers pass an empty parameter.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.manger.RiskDefuseManager;
import cn.belrilia.rho.modules.sys.manger.RiskGenManager;
import cn.belrilia.rho.modules.sys.manger.risk.RiskGenHCManagerV3;
import cn.belrilia.rho.modules.sys.manger.risk.RiskGenTrainingManager;
import cn.belrilia.rho.modules.sys.manger.risk.dose.v2.RiskGenDoseManagerV2;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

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
public class RiskGenStaffTask {

    @Autowired
    RiskGenManager riskGenManager;
    @Autowired
    RiskGenHCManagerV3 riskGenHCManager;
    @Autowired
    RiskGenTrainingManager riskGenTrainingManager;
    @Autowired
    RiskGenDoseManagerV2 riskGenDoseManager;
    @Autowired
    RiskDefuseManager riskDefuseManager;

    @XxlJob("RiskGenMaintenance-genHealthCheckRisk")
    public void genHealthCheckRisk() {
        // With no unit list set, genHCRisk decides which units to cover.
        RiskMangerGenParam param = new RiskMangerGenParam();
        riskGenHCManager.genHCRisk(param);
    }
    /**
     * 任务参数为逗号分隔的单位ID，未传时默认单位33
     */
    @XxlJob("RiskGenMaintenance-genHealthCheckRisk-cidList")
    public void genHealthCheckRiskCidList() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        String certIdList = XxlJobHelper.getJobParam();
        // A null or "" parameter counts as absent and goes to the default branch.
        if(StrUtil.isNotEmpty(certIdList)) {
            List<String> split = StrUtil.split(certIdList, ",");
            for (String cid : split) {
                // Validation finishes before conversion, so "7,x" throws on "x" and genHCRisk
                // never runs for unit 7.
                if(!StrUtil.isNumeric(cid)) {
                    throw new ServiceException("参数错误");
                }
            }
            // Example: "3,8" becomes [3, 8]. A digit string longer than the long range still
            // passes isNumeric but makes Long.valueOf throw NumberFormatException.
            List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
            param.setCidList(cidList);
        }else{
            param.setCidList(List.of(33L));
        }
        riskGenHCManager.genHCRisk(param);
    }

    @XxlJob("RiskGenMaintenance-genTrainingRisk")
    public void genTrainingRisk() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        riskGenTrainingManager.genTrainingRisk(param);
    }
    /**
     * 任务参数为逗号分隔的单位ID，未传时默认单位33
     */
    @XxlJob("RiskGenMaintenance-genTrainingRisk-cidList")
    public void genTrainingRiskCidList() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        String certIdList = XxlJobHelper.getJobParam();
        // Parsing is the same as in genHealthCheckRiskCidList; only the target manager differs.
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
        riskGenTrainingManager.genTrainingRisk(param);
    }

    @XxlJob("RiskGenMaintenance-genDoseRisk")
    public void genDoseRisk() {
        // Dose generation has no cidList variant and always runs with an empty parameter.
        RiskMangerGenParam param = new RiskMangerGenParam();
        riskGenDoseManager.genDoseRisk(param);
    }

}
