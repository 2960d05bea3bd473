/*
 * Runs the sync that links staff to their health check, personal dose and training data, guarded
 * by one Redisson lock with a fixed key. syncHcDoseTrainingStaffRelation acquires the lock, then
 * syncHcDoseTrainingStaffRelationLock passes the parameter to
 * staffBaseInfoService.dealViceDataRelation. Failures inside the sync and lock timeouts are
 * logged, not thrown to the caller.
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

@Component
@Slf4j
@RequiredArgsConstructor
public class WandaStaffAssistantDataRelationSyncManager {

    private final IBCompanyService companyService;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final ICHealthCheckDataService healthCheckDataService;
    private final RedissonClient redissonClient;
    @Autowired
    private ApplicationContext applicationContext;
    /**
     * Fixed key, so every call on every node shares one lock whatever the parameter.
     */
    private static final String LOCK_KEY = "WandaStaffAssistantDataRelationSyncManager";



    /**
     * 同步人员关联的体检、个人剂量、培训数据
     *
     */
    public void syncHcDoseTrainingStaffRelation(WandaSyncParam param) {
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_syncHcDoseTrainingData");
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 60 minutes; the watchdog renews the lock while held.
            resLock = lock.tryLock(60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt while waiting is the one failure that reaches the caller, as an
            // unchecked exception.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                syncHcDoseTrainingStaffRelationLock(param);
            } catch (Exception e) {
                // Exceptions are swallowed after logging, so the caller cannot tell a failed sync
                // from a successful one.
                log.error("【人员关联附属数据】【体检 个人剂量 培训】失败：{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：【人员关联附属数据】【体检 个人剂量 培训】【锁超时】", LOCK_KEY);
        }
    }

    /**
     * Does no locking itself; calling it directly skips the serialization above.
     */
    public void syncHcDoseTrainingStaffRelationLock(WandaSyncParam param) {
        staffBaseInfoService.dealViceDataRelation(param);
    }


}
