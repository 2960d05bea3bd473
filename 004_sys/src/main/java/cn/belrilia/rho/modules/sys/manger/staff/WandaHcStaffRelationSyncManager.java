/*
 * Links staff records with health-check data while holding a Redisson lock, so only one instance
 * that shares the Redis server runs the link at a time. syncWandaStaffData builds the lock name
 * from LOCK_KEY and waits up to 30 seconds for the lock. Once it holds the lock, it calls
 * syncWandaStaffDataLock, which passes the parameter to staffBaseInfoService.dealViceDataRelation.
 * Any exception in the locked section is logged and not rethrown, and the lock is released in a
 * finally block. If the lock is not acquired in time, the call ends with an error log only.
 */
package cn.belrilia.rho.modules.sys.manger.staff;

import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * wanda 人员与体检数据关联同步
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class WandaHcStaffRelationSyncManager {
    private final IBCompanyService companyService;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final ICHealthCheckDataService healthCheckDataService;
    private final RedissonClient redissonClient;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Prefix of the lock name. syncWandaStaffData appends "_syncWandaStaffData", so every caller
     * contends on "WandaHcStaffRelationSyncManager_syncWandaStaffData".
     */
    private static final String LOCK_KEY = "WandaHcStaffRelationSyncManager";

    /**
     * 加分布式锁后关联人员与体检数据，获取锁超时则只记录日志
     */
    public void syncWandaStaffData(WandaSyncParam param) {
        log.debug("人员同步： syncWandaStaffData() start");

        StringBuilder sb = new StringBuilder(LOCK_KEY);
        String lockKey = sb.append("_").append("syncWandaStaffData").toString();
        RLock lock = redissonClient.getLock(lockKey);

        boolean resLock = false;
        try {
            // Waits up to 30 seconds to get the lock; with no lease time given, Redisson's watchdog
            // keeps renewing the lock while it is held, so it does not expire during a long sync.
            resLock = lock.tryLock(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt during the wait is rethrown unchecked, so the caller sees it instead of
            // the log-only timeout branch.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                syncWandaStaffDataLock(param);
                log.debug("wanda人员同与体检数据关联： syncWandaStaffData() end");
            } catch (Exception e) {
                // The exception is swallowed here, so callers of syncWandaStaffData cannot tell a
                // failed link from a successful one.
                log.error("wanda人员同与体检数据关联失败：{}", e);
            } finally {
                // Unlock is only reached when tryLock returned true, so this thread owns the lock
                // it releases.
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:syncWandaStaffData()", LOCK_KEY);
        }
    }

    /**
     * Public and unlocked, so calling it directly skips the mutual exclusion that
     * syncWandaStaffData provides.
     */
    public void syncWandaStaffDataLock(WandaSyncParam param) {
        staffBaseInfoService.dealViceDataRelation(param);
    }
}
