/*
 * Runs the batch initialization of hospital accounts from XXL-JOB. All the work is delegated to
 * ISysUserService, and any exception is turned into a failed job result.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Slf4j
@Component
@AllArgsConstructor
public class InitHospitalAccountTask {

    private final ISysUserService sysUserService;

    /**
     * 批量初始化医院账号
     */
    @XxlJob("InitHospitalAccountTask-initBatch")
    public ReturnT<String> initHospitalAccount() {
        try {
            sysUserService.initHospitalAccountBatch();
        } catch (Exception e) {
            log.error("InitHospitalAccountTask-医院异常", e);
            // The exception is logged with its stack trace and reported to the scheduler through
            // handleFail, and ReturnT.FAIL is returned instead of rethrowing.
            XxlJobHelper.handleFail(e.getMessage());
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }

}
