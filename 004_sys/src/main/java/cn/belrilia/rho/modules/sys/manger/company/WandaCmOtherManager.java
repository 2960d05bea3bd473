/*
 * Runs the company service's hospital-name initialization while holding a Redisson distributed
 * lock, so only one caller across instances runs it at a time, and reports the outcome as a
 * boolean. The class defaults to read-only transactions, and initHospitalName overrides that with
 * a writable one.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 公司账号相关
 */
@Slf4j
@Component
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class WandaCmOtherManager {

    private final IBCompanyService companyService;

    private final RedissonClient redissonClient;

    // lock key prefix
    private final static String LOCK_KEY = WandaCmOtherManager.class.getSimpleName();

    @Transactional
    public boolean initHospitalName(CompanySyncParam param) {
        log.debug("医院所在医院初始化： initHospitalName() start");
        boolean flag = false;
        // The lock name is the class's simple name plus a method suffix,
        // "WandaCmOtherManager_initHospitalName", so every instance contends for the same lock.
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_initHospitalName");
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 30 seconds for the lock; no lease time is passed, so the lock is held
            // until the unlock below.
            resLock = lock.tryLock(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt during the wait becomes an unchecked exception, so the caller gets an
            // exception here rather than false.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                companyService.initHospitalName(param);
                log.debug("医院所在医院初始化： initHospitalName() end");
                flag = true;
            } catch (Exception e) {
                // Any failure in the service is logged and turned into a false result instead of
                // propagating.
                log.error("医院所在医院初始化：{}", e);
                flag = false;
            } finally {
                // Runs in finally so a failed initialization still frees the lock for the next
                // caller.
                lock.unlock();
            }
        } else {
            // Another holder kept the lock past the 30-second wait, so the service is never
            // called.
            log.error("{}：Pending lock timeout，method:initHospitalName()", LOCK_KEY);
            flag = false;
        }
        return flag;
    }
}
