/*
 * Runs a scheduled XXL-JOB that calls the staff service's pre2On operation under a synthetic
 * system user. The handler puts that user in a thread-bound holder before the call and clears it
 * in a finally block, so the service has an operator even though no request supplied one.
 */
package cn.belrilia.rho.modules.company.task;

import cn.belrilia.rho.core.framework.filter.dubbo.RhoUserInfoHolder;
import cn.belrilia.rho.modules.company.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.model.c.param.StaffPostPre2OnParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 员工相任务
 *
 */
@Slf4j
@RequiredArgsConstructor
@Component
public class StaffTask {
    private final ICStaffService staffService;

    private final RedissonClient redissonClient;

    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * 锁key
     */
    private static final String LOCK_KEY = "StaffTask";

    @XxlJob("StaffTask-pre2On")
    public void pre2On() {
        log.info("StaffTask-pre2On start");
        // The user id and the org-or-company id are both -1, and the name is a fixed label.
        RhoUserInfoHolder hl = new RhoUserInfoHolder();
        hl.setUserId(-1L);
        hl.setOidOrCid(-1L);
        hl.setUserName("系统");
        RhoUserInfoHolder.setCustomUser(hl);
        try {
            StaffPostPre2OnParam param = new StaffPostPre2OnParam();
            staffService.pre2On(param);
        } catch (Exception e) {
            // Any exception is rethrown as an unchecked one, so the job fails and the end log line
            // is skipped.
            throw new RuntimeException(e);
        } finally {
            // Clearing in finally keeps the synthetic user from staying on this thread after the
            // job, even when it fails.
            RhoUserInfoHolder.clearCustomUser();
        }
        log.info("StaffTask-pre2On end");
    }

}
