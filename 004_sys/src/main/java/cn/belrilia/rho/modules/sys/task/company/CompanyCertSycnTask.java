/*
 * Holds one xxl-job handler that starts a company certificate maintenance run by passing a new,
 * empty CompanyCertMaintainParam to CompanyCertManager.maintainCompanyCert. The job parameter is
 * not read, so every run sends the same empty param.
 */
package cn.belrilia.rho.modules.sys.task.company;

import cn.belrilia.rho.modules.sys.manger.company.CompanyCertManager;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertMaintainParam;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class CompanyCertSycnTask {

    @Autowired
    CompanyCertManager companyCertManager;


    @XxlJob("CompanyCertTimeUpdateTask-maintainCompanyCert")
    public void updateNextVerificationDate() {
        companyCertManager.maintainCompanyCert(new CompanyCertMaintainParam());
    }
}
