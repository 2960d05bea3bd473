/*
 * Resolves performance-test and place-test risks while holding a Redisson lock for each risk type
 * and year. Each entry method waits up to 10 seconds for its lock, then calls its ...Lock
 * companion. The companion asks IRiskBasicSourceCommonService for the source ids matching the
 * parameter and hands them to IRiskProvider.resolveRiskOfCommon. The lock is released in finally,
 * and a timeout is only logged.
 */
package cn.belrilia.rho.modules.sys.manger;

import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class RiskDefuseManager {


    private final ICHealthCheckDataService healthCheckDataService;

    private final ICTrainingCertService trainingCertService;

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICStaffService staffService;

    private final ICDoseDataService doseDataService;

    private final IBCompanyService companyService;

    private final IBCertService cmCertService;

    private final IRiskBasicSourceCommonService riskSourceService;

    private final ApplicationContext applicationContext;

    private final RedissonClient redissonClient;

    private final IRiskProvider riskProvider;


    /**
     * Prefix for the lock names below and the tag in the timeout log messages.
     */
    private static final String LOCK_KEY = "RiskDefuseManager";


    /**
     * 解除性能检测风险
     *
     * @param param
     */
    public void defusePerformanceTestRisk(RiskManagerDefuseParam param) {
        // For a year Y the name is RiskDefuseManager_defusePerformanceTestRisk_Y. The place-test
        // method uses a different infix, so the two risk types never block each other.
        String lockName = LOCK_KEY + "_defusePerformanceTestRisk_" + param.getYear();
        RLock lock = redissonClient.getLock(lockName);
        boolean resLock = false;
        try {
            // Waits up to 10 s for the lock. Redisson keeps renewing it while resolving is
            // still running.
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting ends the call with an unchecked exception, before any
            // work is done or any unlock happens.
            throw new RuntimeException(e);
        }
        // On timeout nothing is resolved and the method returns normally, so callers see no error.
        if (resLock) {
            try {
                // The companion takes no lock itself, so calling it directly skips the per-year
                // serialization.
                defusePerformanceTestRiskLock(param);
            } catch (Exception e) {
                // The exception is logged with its stack trace and passed on to the caller.
                log.error(e.toString(), e);
                // Rethrowing e needs no throws clause because the try block can throw only
                // unchecked exceptions. The caller receives the original exception, not a wrapper.
                throw e;
            } finally {
                //解锁
                lock.unlock();
            }
        } else {
            //没有获取到锁
            log.error("{}：Pending lock timeout，method:defusePerformanceTestRisk()", LOCK_KEY);

        }
    }


    /**
     * 解除性能检测风险 锁服务
     *
     * @param param
     */
    public void defusePerformanceTestRiskLock(RiskManagerDefuseParam param) {
        //通用化 根据公司机构及Model 来源id 来解除风险
        List<Long> sourceIdList = riskSourceService.listPerformanceTestSourceIdForManager(param);
        // Calls the list overload of resolveRiskOfCommon, without the reform-measure note that the
        // place-test path attaches.
        riskProvider.resolveRiskOfCommon(sourceIdList);
    }

    /**
     * 解除场所检测风险
     *
     * @param param
     */
    public void defusePlaceTestRisk(RiskManagerDefuseParam param) {
        String lockName = LOCK_KEY + "_defusePlaceTestRisk_" + param.getYear();
        RLock lock = redissonClient.getLock(lockName);
        boolean resLock = false;
        try {
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                this.defusePlaceTestRiskLock(param);
            } catch (Exception e) {
                log.error(e.toString(), e);
                throw e;
            } finally {
                //解锁
                lock.unlock();
            }
        } else {
            //没有获取到锁
            log.error("{}：Pending lock timeout，method:defusePlaceTestRisk()", LOCK_KEY);
        }
    }


    /**
     * 解除场所检测风险 锁服务
     *
     * @param param
     */
    public void defusePlaceTestRiskLock(RiskManagerDefuseParam param) {
        //通用化 根据公司机构及Model 来源id 来解除风险
        List<Long> sourceIdList = riskSourceService.listPlaceTestSourceIdForManager(param);
        // Wraps the id list so that a reform-measure text can travel with it.
        ResolveRiskForCommonParam resolveParam = new ResolveRiskForCommonParam(sourceIdList);
        // Fixed text recorded as the reform measure. It states that valid place test data was
        // synced and the risk was resolved automatically.
        resolveParam.setReformMeasure("已同步到有效的场所检测数据，系统自动化解风险");
        riskProvider.resolveRiskOfCommon(resolveParam);
    }


}
