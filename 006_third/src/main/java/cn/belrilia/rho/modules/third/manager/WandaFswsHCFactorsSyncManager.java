/*
 * Syncs health-check factor data by calling the service's factor init-newest, insert and update
 * methods in that order, under a Redisson lock whose name is unique to this manager.
 * syncBaseInfoData waits for the lock, runs syncBaseInfoDataLock and releases the lock in a
 * finally block. It turns the outcome into a boolean: true when every step finishes, false on lock
 * timeout or a step exception. Concurrent calls across nodes sharing the Redis store are
 * serialised; callers that time out get false and do no work.
 */
package cn.belrilia.rho.modules.third.manager;

import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaHealthDataSyncParam;
import cn.belrilia.rho.modules.third.service.b.IBCompanyService;
import cn.belrilia.rho.modules.third.service.c.ICHealthCheckDataService;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WandaFswsHCFactorsSyncManager {

  private static final Logger log = LoggerFactory.getLogger(WandaFswsHCFactorsSyncManager.class);
  private final ICHealthCheckDataService healthCheckDataService;
  private final RedissonClient redissonClient;
  private final IBCompanyService companyService;

  /**
   * The full lock name is "WandaFswsHCFactorsSyncManager_syncBaseInfoData".
   */
  private static final String LOCK_KEY = "WandaFswsHCFactorsSyncManager";
  private static final String MAP_KEY_NEED_ADD_INFO = "MAP_KEY_NEED_ADD_INFO";
  private static final String MAP_KEY_NEED_UP_INFO = "MAP_KEY_NEED_UP_INFO";
  private static final String MAP_KEY_NEED_ADD_OR_UP_INFO = "MAP_KEY_NEED_ADD_OR_UP_INFO";
  private static final String MAP_KEY_NEED_DEL_INFO = "MAP_KEY_NEED_DEL_INFO";
  private static final String MAP_KEY_ERROR_INFO = "MAP_KEY_ERROR_INFO";

  private static final Integer DATA_DEAL_TYPE_IGNORE = 0; // 忽略
  private static final Integer DATA_DEAL_TYPE_NORMAL = 1; // 正常
  private static final Integer DATA_DEAL_TYPE_ERROR = 2; // 错误

  public boolean syncBaseInfoData(WandaHealthDataSyncParam param) {
    log.debug("wanda.fsws_hc_Factors 体检危害因素： syncBaseInfoData() start");

    boolean flag = false;
    final StringBuilder sb = new StringBuilder(LOCK_KEY).append("_syncBaseInfoData");
    // wait up to 240s for the lock, which is kept alive by the watchdog until unlocked
    RLock lock = redissonClient.getLock(sb.toString());
    boolean resLock = false;
    try {
      // No lease time is given, so the watchdog renews the lock while the sync is still running.
      resLock = lock.tryLock(240, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      // The lock was never taken, so throwing here needs no unlock.
      throw new RuntimeException(e);
    }
    if (resLock) {
      try {
        syncBaseInfoDataLock(param);
        log.debug("wanda.fsws_hc_Factors 体检危害因素： syncBaseInfoData() end");
        flag = true;
      } catch (Exception e) {
        flag = false;
        // Passes the exception object itself as the argument rather than only its message.
        log.error("wanda.fsws_hc_Factors 体检危害因素失败：{}", e);
      } finally {
        // Unconditional unlock; it frees the lock even when a step threw, and it must run on the
        // thread that acquired the lock.
        lock.unlock();
      }
    } else {
      log.error("{}：Pending lock timeout，method:syncBaseInfoData()", LOCK_KEY);
      // Returns the same false as a failed step.
      flag = false;
    }
    return flag;
  }

  /**
   * Takes no lock here, so direct calls bypass the mutual exclusion. The steps run in order and
   * stop at the first exception.
   */
  public void syncBaseInfoDataLock(WandaHealthDataSyncParam param) {
    this.healthCheckDataService.initFswsHCFactorsNewest(param);
    this.healthCheckDataService.insertFswsHCFactors2Rho(param);
    this.healthCheckDataService.updateFswsHCFactors2Rho(param);
  }

  /**
   * This is the only constructor, so Spring injects the dependencies through it.
   */
  public WandaFswsHCFactorsSyncManager(
    ICHealthCheckDataService healthCheckDataService,
    RedissonClient redissonClient,
    IBCompanyService companyService) {
    this.healthCheckDataService = healthCheckDataService;
    this.redissonClient = redissonClient;
    this.companyService = companyService;
  }
}
