/*
 * Holds two xxl-job handlers for company error records, each building a fresh, empty
 * BCompanyErrorMaintenanceParam. One passes it to IBCompanyErrorService.maintenance and the other
 * to IBCompanyErrorDeviceService.initCompanyDeviceError. Neither handler reads the job parameter,
 * and neither depends on the other.
 */
package cn.belrilia.rho.modules.sys.task.company;

import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorDeviceService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class CompanyErrorInfoTask {
    @Autowired
    IBCompanyErrorService companyErrorService;
    @Autowired
    IBCompanyErrorDeviceService deviceErrorService;
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @XxlJob("CompanyErrorInfoTask-maintenanceErrorInfo")
    public void maintenanceErrorInfo() {
        BCompanyErrorMaintenanceParam param = new BCompanyErrorMaintenanceParam();
        companyErrorService.maintenance(param);
    }

    @XxlJob("CompanyErrorInfoTask-maintenanceDeviceErrorInfo")
    public void maintenanceDeviceErrorInfo() {
        // Device errors go through a separate service from company errors, so this job can be
        // scheduled apart from the one above.
        BCompanyErrorMaintenanceParam param = new BCompanyErrorMaintenanceParam();
        deviceErrorService.initCompanyDeviceError(param);
    }
}
