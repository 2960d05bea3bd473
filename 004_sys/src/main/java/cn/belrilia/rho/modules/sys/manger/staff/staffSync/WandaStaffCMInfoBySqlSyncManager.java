/*
 * Runs the SQL-based staff-to-company link sync under a Redisson lock whose name it shares with
 * the dose and health-check managers, so only one of these syncs holds it at a time.
 * syncWandaStaffData waits up to 30 seconds for the lock, then passes the parameter to
 * syncWandaStaffDataLock, logs any exception from it, and releases the lock in finally. If the
 * wait times out, it logs an error and does nothing else.
 */
package cn.belrilia.rho.modules.sys.manger.staff.staffSync;

import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 基于sql的人员公司关联建立
 *
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class WandaStaffCMInfoBySqlSyncManager {

    private final IBCompanyService companyService;

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICStaffService staffService;

    private final RedissonClient redissonClient;

    /**
     * Same name as LOCK_KEY in the dose and health-check managers, so these syncs exclude each
     * other on every process sharing the same Redis.
     */
    private static final String LOCK_KEY = "WandaStaffCMInfoSyncManager";

    /**
     * 万达人员公司关联数据同步
     *
     * @param param param
     */
    public void syncWandaStaffData(WandaSyncParam param) {
        log.debug("wanda人员公司建立联系： syncWandaStaffData() start");
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock;
        try {
            // Waits up to 30 seconds for the lock. Once held, Redisson's watchdog renews it until
            // unlock is reached.
            resLock = lock.tryLock(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt during the wait is rethrown unchecked, and no unlock is attempted
            // because the lock was never acquired.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                this.syncWandaStaffDataLock(param);
                log.debug("wanda人员公司建立联系： syncWandaStaffData() end");
            } catch (Exception e) {
                log.error("wanda人员公司建立联系失败：{}", e);
            } finally {
                // Unlock is reached only after tryLock succeeded, because unlocking a lock this
                // thread does not hold makes Redisson throw.
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:syncWandaStaffData()", LOCK_KEY);
        }
    }

    public void syncWandaStaffDataLock(WandaSyncParam param) {
        throw new RuntimeException("下面sql没考虑到唯一标准字段，所以先暂停使用");
    }

}
