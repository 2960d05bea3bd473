/*
 * Rebuilds company licence records while holding a Redisson distributed lock. maintainCompanyCert
 * acquires the lock, runs maintainCompanyCertLock, and always releases the lock afterwards. If the
 * lock cannot be had within 10 s, it only logs. maintainCompanyCertLock first initializes cids in
 * the change log, then fetches the cids to sync. maintainOne rebuilds each record from base info
 * plus the begin and last verification dates, then saves it.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertMaintainParam;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class CompanyCertManager {

    private final IBCertService companyCertService;

    private final RedissonClient redissonClient;

    private static final String LOCK_KEY = "CompanyCertManager";

    public void maintainCompanyCert(CompanyCertMaintainParam param) {

        log.debug("【许可证维护】开始");
        // The lock name is the constant plus the method name only, so every call shares one lock
        // whatever its param.
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("maintainCompanyCert");
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 10 s to acquire; the lease is renewed while work is still running.
            resLock = lock.tryLock(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so the caller sees a failure
            // instead of a skipped run.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                maintainCompanyCertLock(param);
                log.debug("【许可证维护】结束");
            } catch (Exception e) {
                // Any exception is logged and swallowed; the finally still releases the lock.
                log.error(e.toString());
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：【许可证维护】锁超时", LOCK_KEY);
        }


    }

    /**
     * Takes no lock itself; only the path through maintainCompanyCert holds the lock.
     */
    public void maintainCompanyCertLock(CompanyCertMaintainParam param) {
        // 1.初始化变更记录中的cid
        companyCertService.initCertChangeLogCid(param);
        // 2.获取需要同步的cid
        List<Long> cidList = companyCertService.getNeedSyncCertCidList(param);
        for (Long cid : cidList) {
            try {
                // 3.逐个同步许可证信息
                maintainOne(cid);
            } catch (Exception e) {
                // A failure for one cid is logged and the loop continues with the next cid.
                log.error("【许可证维护】失败，cid{},e{}", cid, e);
            }
        }
    }


    private void maintainOne(Long cid) {
        // 1.获取对应企业的基础信息
        BCert cert = companyCertService.getSyncBaseInfo(cid);
        // 2.获取开始时间和上次年检时间
        LocalDateTime beginDate = companyCertService.getBeginDateForGenRisk(cid);
        LocalDateTime lastVerificationDate = companyCertService.getLastVerificationDateForGenRisk(cid);
        // 3.设置开始时间和上次年检时间
        cert.setBeginDate(beginDate);
        cert.setLastVerificationDate(lastVerificationDate);
        // 4.插入或更新
        BCert byCid = companyCertService.getByCid(cid);
        // Reusing the stored id makes saveOrUpdate update the existing row instead of adding a
        // second record for the cid. Without a stored record, the id from getSyncBaseInfo is kept,
        // and saveOrUpdate inserts when that id is null.
        if (byCid != null) {
            cert.setId(byCid.getId());
        }
        companyCertService.saveOrUpdate(cert);
    }


}
