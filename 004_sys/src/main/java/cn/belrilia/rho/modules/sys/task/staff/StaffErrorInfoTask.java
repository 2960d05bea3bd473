/*
 * Scheduled job handler that XXL-JOB invokes by the name StaffErrorInfoTask-maintenanceErrorInfo;
 * it runs staff error maintenance through StaffErrorManager using a freshly built parameter
 * object.
 */
package cn.belrilia.rho.modules.sys.task.staff;

import cn.belrilia.rho.modules.sys.manger.staff.err.StaffErrorManager;
import cn.belrilia.rho.modules.sys.model.c.param.staff.BStaffErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@lombok.extern.slf4j.Slf4j
public class StaffErrorInfoTask {
    @Autowired
    ICStaffErrorService staffErrorService;
    @Autowired
    StaffErrorManager staffErrorManager;

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 维护异常信息任务
     */
    @XxlJob("StaffErrorInfoTask-maintenanceErrorInfo")
    public void maintenanceErrorInfo() {
        // Nothing is set on this parameter object, so maintenance runs with the parameter class's
        // defaults and the job takes no input of its own.
        BStaffErrorMaintenanceParam param = new BStaffErrorMaintenanceParam();
        staffErrorManager.maintenance(param);
    }


}
