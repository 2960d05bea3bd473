/*
 * Runs the place check data sync as three ordered steps under a Redisson lock, so only one holder
 * of this key works at a time. The latest-data flag is refreshed first. The main sync and the
 * follow-up field update then both get the same syncParam. If the lock can't be taken within the
 * wait, the run gives up. An exception stops the remaining steps and is logged, not rethrown.
 */
package cn.belrilia.rho.modules.third.manager;

import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.third.service.room.IDLocationCheckDataService;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class WandaFswsPlaceCheckDataSyncManager {

	private final IDLocationCheckDataService locationCheckDataService;
	private final RedissonClient redissonClient;

	private static final String LOCK_KEY = "WANDA_FSWS_PLACE_CHECK_DATA_LOCK";

	public void syncData(WandaSyncParam syncParam) {
		RLock lock = redissonClient.getLock(LOCK_KEY);
		try {
			// The lease is renewed while work continues and is released in the finally block.
			boolean isLocked = lock.tryLock(20, TimeUnit.SECONDS);
			// The 20 seconds limits only the wait to acquire, and no lease time is passed.
			if (isLocked) {
				// 有锁时进行方法处理
				log.info("【场所检测数据子表】-最新数据标识字段更新开始...");
				locationCheckDataService.updateLatestFlag();
				log.info("【场所检测数据子表】-最新数据标识字段更新完成...");
				log.info("【场所检测数据子表】-数据同步任务开始...");
				locationCheckDataService.syncDataMain(syncParam);
				log.info("【场所检测数据子表】-数据同步任务完成...");
				log.info("【场所检测数据子表】-补偿更新相关字段任务开始...");
				locationCheckDataService.updateAfterSync(syncParam);
				log.info("【场所检测数据子表】-补偿更新相关字段任务完成...");
			} else {
				// 没有拿到锁表示正在同步涉及数据表数据
				log.info("无法获取锁，放弃同步数据...");
			}
		} catch (Exception e) {
			log.error("万达数据同步-场所检测数据子表同步任务异常：", e);
		} finally {
			// 如果分布式锁被当前线程持有，则进行释放
			if (lock.isHeldByCurrentThread()) {
				// This check skips unlock when tryLock failed or threw, because unlocking a lock
				// that isn't held would throw.
				lock.unlock();
			}
		}
	}
}
