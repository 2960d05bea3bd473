/*
 * Recomputes licence expiry and next-verification dates for the companies in one level-3 area,
 * under a per-area Redisson lock. updateCertTime holds the lock while updateCertTimeLoc lists the
 * cids to maintain. maintainOne is called for each cid, and a failing cid is logged while the rest
 * continue. maintainOne combines the company's type and floor count, the area's push type, and the
 * begin and last verification dates into an expiry through CompanyCertUtil. It then writes the
 * dates through updateForMtTime.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertTimeUpdateParam;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBLicenseManagementSettingService;
import cn.belrilia.rho.modules.sys.utils.company.CompanyCertUtil;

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
public class CompanyCertTimeUpdateManager {

    private final IBCompanyService companyService;

    private final IBCertService cmCertService;

    private final RedissonClient redissonClient;

    private final IBLicenseManagementSettingService licenseManagementSettingService;


    private final static String LOCK_KEY = "CompanyCertTimeUpdateManager";

    public void updateCertTime(CompanyCertTimeUpdateParam param) {

        log.debug("【许可证时间维护】 start");
        // The key ends with the level-3 area id, so runs for different areas can proceed together
        // while runs for the same area serialize; for area 12 the key is
        // "CompanyCertTimeUpdateManager_updateNextVerificationDate_12".
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_updateNextVerificationDate_")
                .append(param.getLevel3AreaId());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 5 s; with an explicit 600 s lease, Redisson releases the lock after ten
            // minutes even if work is still running.
            resLock = lock.tryLock(5, 600L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                updateCertTimeLoc(param);
                log.debug("【许可证时间维护】 end");
            } catch (Exception e) {
                // Any exception is logged and swallowed, and the lock is released in finally.
                log.error(e.toString());
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：【许可证时间维护】锁超时", LOCK_KEY);
        }
    }

    private void updateCertTimeLoc(CompanyCertTimeUpdateParam param) {
        // 1.获取需要维护的cid
        List<Long> cidList = cmCertService.getNeedMaintainCertCidList(param);
        for (Long cid : cidList) {
            try {
                // 2.维护一条数据
                maintainOne(cid);
            } catch (Exception e) {
                log.error("【许可证时间维护】失败，cid{},e{}", cid, e);
            }
        }
    }


    private void maintainOne(Long cid) {
        // 1.获取企业信息
        BCompany company = companyService.getById(cid);
        // 2.获取当前的许可证信息
        BCert certDB = cmCertService.getByCid(cid);
        certDB.getBeginDate();
        certDB.getEndDate();
        // 3.获取推送类型
        Integer pushType = licenseManagementSettingService.getPushTypeForSup(company.getAreaId());
        // 4.计算间隔周期
        Integer cycleYear = CompanyCertUtil.calculateCycleYear(company.getType(), company.getFloorNum());
        // With no cycle for this type and floor count, the cert is left unchanged for this cid.
        if (cycleYear == null) {
            log.error("【许可证时间维护】cycleYear为空，cid{}", cid);
            return;
        }
        // 5.计算截止时间
        LocalDateTime beginDate = cmCertService.getBeginDateForGenRisk(cid);
        LocalDateTime lastVerificationDate = cmCertService.getLastVerificationDateForGenRisk(cid);
        // The same computed expiry is written as both the end date and the next verification date.
        LocalDateTime expireTime = CompanyCertUtil.calculateExpireDate(beginDate,
                lastVerificationDate, cycleYear, pushType);

        // 6.更新截止时间
        BCert upEntity = new BCert();
        upEntity.setId(certDB.getId());
        upEntity.setBeginDate(beginDate);
        upEntity.setEndDate(expireTime);
        upEntity.setLastVerificationDate(lastVerificationDate);
        upEntity.setNextVerificationDate(expireTime);
        cmCertService.updateForMtTime(upEntity);
    }
}
