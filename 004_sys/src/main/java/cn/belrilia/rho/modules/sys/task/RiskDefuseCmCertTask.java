/*
 * Clears the risks from expired permit certificates on schedule. It passes a newly constructed
 * RiskManagerDefuseParam to RiskDefuseCompanyCertManager; no job parameter is read and no field is
 * set.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.manger.RiskGenManager;
import cn.belrilia.rho.modules.sys.manger.risk.RiskDefuseCompanyCertManager;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 消除风险定时任务
 */
@Slf4j
@Component
public class RiskDefuseCmCertTask {

    @Autowired
    RiskGenManager riskGenManager;

    @Autowired
    RiskDefuseCompanyCertManager defuseCompanyCertRisk;

    /**
     * 消除许可证书过期 风险
     * <p> 不用配置JobParam内容</p>
     */
    @XxlJob("RiskDefuseMaintenance-defuseCompanyCertRisk")
    public void defuseCompanyCertRisk() {
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();

        // The year is not set here, unlike in the device defuse handlers, so the manager sees the
        // parameter exactly as constructed.
        defuseCompanyCertRisk.defusePermitCertRisk(param);
    }
}
