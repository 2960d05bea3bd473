/*
 * Registers user accounts for the companies that the company service reports as needing one, under
 * a Redisson distributed lock. registerAccount takes the lock and then calls registerAccountLock
 * through the Spring bean from the ApplicationContext, so that method's REQUIRES_NEW transaction
 * applies. The registrations therefore commit or roll back as a unit before the lock is released.
 * The caller gets true on success and false on lock timeout or failure.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 公司账号相关
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class WandaCmSyncManager {

    private final IBCompanyService companyService;

    private final ISysUserService sysUserService;

    private final RedissonClient redissonClient;

    @Autowired
    private ApplicationContext applicationContext;

    // lock key prefix
    private final static String LOCK_KEY = WandaCmSyncManager.class.getSimpleName();

    private final static String MEDICAL_COMPANY_URL = "https://medical-data.example:8001/dataQueryService";

    /**
     * 注册账号
     *
     * @param param
     */
    @Transactional
    public boolean registerAccount(CompanySyncParam param) {
        log.debug("wanda医院同步： registerAccount() start");
        boolean flag = false;
        // 注意：为了让事务生效，这么获取对象
        WandaCmSyncManager self = applicationContext.getBean(WandaCmSyncManager.class);
        // Lock name "WandaCmSyncManager_registerAccount" is shared by all instances, so
        // registration runs once at a time across the cluster.
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_registerAccount");
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 30 seconds; if the lock is not obtained, nothing is registered.
            resLock = lock.tryLock(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                // Because the call goes through the proxy, the new transaction commits before
                // control returns here. That happens before unlock in finally, so the next lock
                // holder sees the accounts already created.
                self.registerAccountLock(param);
                log.debug("wanda医院账号注册： registerAccount() end");
                flag = true;
            } catch (Exception e) {
                // An exception from the inner transaction has already rolled it back; here it is
                // only logged and reported as false.
                log.error("wanda医院账号注册失败：{}", e);
                flag = false;
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:registerAccount()", LOCK_KEY);
            flag = false;
        }
        return flag;
    }

    /**
     * REQUIRES_NEW suspends any caller transaction and runs this in its own; it takes effect only
     * when invoked through the Spring proxy, not by a plain this-call.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void registerAccountLock(CompanySyncParam param) {

        // 获取需要注册账号的公司集合
        List<BCompany> entitList = companyService.getNeedRegisterAccountForWanda(param);

        // 为每个公司注册账号
        for (BCompany company : entitList) {
            // Passes each company's id, name and medical code, plus a fixed long value. An
            // unchecked exception for any company rolls back the accounts added earlier in this
            // loop.
            sysUserService.addUserForWanda(company.getId(), company.getName(), 1234563L, company.getMedicalNucode());
        }
    }
}
