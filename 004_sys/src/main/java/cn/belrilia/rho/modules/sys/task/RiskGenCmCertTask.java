/*
 * XXL-Job handler that starts permit certificate risk generation by passing an empty generation
 * parameter to the company certificate manager.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.manger.RiskDefuseManager;
import cn.belrilia.rho.modules.sys.manger.RiskGenManager;
import cn.belrilia.rho.modules.sys.manger.risk.RiskGenCompanyCertManager;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 单位证照风险生成任务
 */
@Slf4j
@Component
public class RiskGenCmCertTask {

    @Autowired
    RiskGenManager riskGenManager;
    @Autowired
    RiskDefuseManager riskDefuseManager;
    @Autowired
    RiskGenCompanyCertManager riskGenCompanyCertManager;

    @XxlJob("RiskGenMaintenance-genPermitCertRisk")
    public void genPermitCertRisk() {
        // No fields are set on the parameter, so genPermitCertRisk decides the scope of the run.
        RiskMangerGenParam param = new RiskMangerGenParam();
        riskGenCompanyCertManager.genPermitCertRisk(param);
    }
}
