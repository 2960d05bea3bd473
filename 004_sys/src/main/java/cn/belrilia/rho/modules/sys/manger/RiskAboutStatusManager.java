/*
 * Serializes the upkeep of risk warning statuses per year, using Redisson distributed locks. Each
 * public method builds a lock name from its own infix and the year, waits up to 10 seconds for
 * that lock, and then calls the matching IRiskProvider search-and-change method. The lock is
 * released in finally.
 */
package cn.belrilia.rho.modules.sys.manger;

import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class RiskAboutStatusManager {


    private final RedissonClient redissonClient;


    private final IRiskProvider riskProvider;


    private static final String LOCK_KEY = "RiskAboutStatusManager";


    /**
     * 维护来源预警状态
     *
     * @param param
     */
    public void changeSourceRiskWarningStatus(RiskMangerGenParam param) {
        // The year suffix makes the lock per year: for a year Y the name is
        // RiskAboutStatusManager_sourceRiskWarningStatus_Y. Calls for the same year wait on one
        // another, while other years and basic upkeep are not blocked.
        String lockName = LOCK_KEY + "_sourceRiskWarningStatus_" + param.getYear();
        RLock lock = redissonClient.getLock(lockName);
        boolean resLock = false;
        try {
            // Waits up to 10 s for the lock. Redisson keeps renewing the lease while the work is
            // still running.
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting becomes an unchecked exception, so the provider is never
            // called.
            throw new RuntimeException(e);
        }
        // unlock is reached only inside this branch, so the lock is released only by the thread
        // that took it. On timeout the method just logs and returns normally, and the caller
        // cannot tell the work was skipped.
        if (resLock) {
            try {
                riskProvider.searchAndChangeSourceRiskWarningStatus(param);
            } catch (Exception e) {
                log.error("风险预警状态维护失败", e);
                // Provider failures leave as RuntimeException after logging, and the finally block
                // releases the lock first.
                throw new RuntimeException(e);
            } finally {
                //解锁
                lock.unlock();
            }
        } else {
            //没有获取到锁
            log.error("{}：Pending lock timeout，method:changeSourceRiskWarningStatus()", LOCK_KEY);
        }

    }


    /**
     * 维护基础预警状态
     *
     * @param param
     */
    public void changeBasicRiskWarningStatus(RiskMangerGenParam param) {
        String lockName = LOCK_KEY + "_basicRiskWarningStatus_" + param.getYear();
        RLock lock = redissonClient.getLock(lockName);
        boolean resLock = false;
        try {
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                riskProvider.searchAndChangeBasicRiskWarningStatus(param);
            } catch (Exception e) {
                log.error("风险预警状态维护失败", e);
                throw new RuntimeException(e);
            } finally {
                //解锁
                lock.unlock();
            }
        } else {
            //没有获取到锁
            log.error("{}：Pending lock timeout，method:changeBasicRiskWarningStatus()", LOCK_KEY);
        }

    }


}
