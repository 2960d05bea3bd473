/*
 * Runs four push jobs, each started either by the XXL-JOB scheduler or by an HTTP GET, and all of
 * them go through executePushTask. That method takes a Redisson lock named after the task, times
 * the work and logs to both the application log and the job log. It returns a success or failure
 * ResponseData. A run that finds the lock already held is skipped and reported as success. Each
 * job calls its service's handData with OperationType.ADD.
 */
package cn.belrilia.rho.modules.third.task.push;

import cn.hutool.core.date.StopWatch;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.rho.modules.third.service.wanda.push.RhoDevice2WandaServiceImpl;
import cn.belrilia.rho.modules.third.service.wanda.push.RhoPlace2WandaServiceImpl;
import cn.belrilia.rho.modules.third.service.wanda.push.WandaPushBaseService;
import cn.belrilia.rho.modules.third.service.wanda.push.WandaPushFswsErrorDataReturnLogServiceImpl;
import cn.belrilia.rho.modules.third.service.wanda.push.WandaPushRhoCompany2WandaServiceImpl;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Title: WandaPushTask
 * @Description: 推送rho任务
 */
@RestController
@RequestMapping("/wanda/push")
@Slf4j
public class WandaPushTask {

    @Resource
    private WandaPushFswsErrorDataReturnLogServiceImpl wandaPushFswsErrorDataReturnLogService;
    @Resource
    private RhoPlace2WandaServiceImpl rhoPlace2WandaService;
    @Resource
    private WandaPushRhoCompany2WandaServiceImpl company2WandaService;
    @Resource
    private RhoDevice2WandaServiceImpl rhoDevice2WandaService;

    /**
     * 执行推送任务的通用方法
     *
     * @param taskName 任务名称
     * @param pushTask 推送任务的实际执行方法
     * @return ResponseData
     */
    private ResponseData<String> executePushTask(String taskName, PushTask pushTask) {
        // The key holds only the task name, so different tasks never block each other. A scheduled
        // run and an HTTP call for the same task compete for one lock.
        String lockKey = "wanda_push_task_lock:" + taskName;
        RLock lock = RedisUtils.getClient().getLock(lockKey);
        boolean lockAcquired = false;
        try {
            // 尝试获取锁
            if (lock.tryLock(0, 60, TimeUnit.MINUTES)) {
                // This flag lets the outer finally unlock only on the path that actually took the
                // lock. A skipped run must never release a lock that another run owns.
                lockAcquired = true;
                log.info("========== {} 开始 ==========", taskName);
                XxlJobHelper.log("========== {} 开始 ==========", taskName);
                // 使用hutool的StopWatch记录时间
                StopWatch stopWatch = new StopWatch(taskName);
                stopWatch.start();
                try {
                    pushTask.execute();
                    log.info(">>>>>>>>>> {} 执行成功 <<<<<<<<<<", taskName);
                    XxlJobHelper.log(">>>>>>>>>> {} 执行成功 <<<<<<<<<<", taskName);
                    // Returning inside the try still runs the inner finally first, which does the
                    // timing and the end logs. The outer finally runs next and unlocks, and only
                    // then does the caller get this result.
                    return ResponseData.success("执行成功");
                } catch (Exception e) {
                    log.error("!!!!!!!!! {} 异常 !!!!!!!!!", taskName, e);
                    // The job log gets only the exception's toString, while the application log
                    // above also records the stack trace.
                    XxlJobHelper.log("!!!!!!!!! {} 异常: {} !!!!!!!!!", taskName, e.toString());
                    return ResponseData.fail("执行失败");
                } finally {
                    stopWatch.stop();
                    log.info("========== {} 结束 ==========", taskName);
                    XxlJobHelper.log("========== {} 结束 ==========", taskName);
                    log.info("##### {} 耗时统计: {}ms #####", taskName, stopWatch.getTotalTimeMillis());
                    XxlJobHelper.log("##### {} 耗时统计: {}ms #####", taskName, stopWatch.getTotalTimeMillis());
                }
            } else {
                // A skipped run returns success, so the scheduler does not record an overlap as a
                // failed run.
                String msg = "任务 " + taskName + " 正在运行中，本次执行跳过";
                log.info(msg);
                XxlJobHelper.log(msg);
                return ResponseData.success(msg);
            }
        } catch (Exception e) {
            // The outer catch handles exceptions that reach it from outside the inner try, such as
            // an interrupt while trying the lock. These are logged without the task name.
            log.error("exception：", e);
            return ResponseData.fail("执行失败");
        } finally {
            // If the 60-minute lease has already expired, this thread no longer holds the lock.
            // Redisson's unlock throws IllegalMonitorStateException in that case, so the holder
            // check avoids it.
            if (lockAcquired && lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }

    /**
     * 错误日志返回推送
     *
     * @return ResponseData
     */
    @XxlJob("wandaPush_fswsErrorDataReturnLogTask")
    @GetMapping("fswsErrorDataReturnLog")
    public ResponseData<String> fswsErrorDataReturnLog() {
        // The task name doubles as the lock-key suffix and the log label. Renaming it changes
        // which lock the job uses.
        return executePushTask("万达仓数据推送-异常数据退回记录",
                () -> wandaPushFswsErrorDataReturnLogService.handData(WandaPushBaseService.OperationType.ADD));
    }

    /**
     * 设备同步推送
     *
     * @return ResponseData
     */
    @XxlJob("wandaPush_rhoDeviceDataTask")
    @GetMapping("rhoDeviceDataPushToWanda")
    public ResponseData<String> rhoDeviceDataPushToWanda() {
        return executePushTask("万达仓数据推送-rho设备数据",
                () -> rhoDevice2WandaService.handData(WandaPushBaseService.OperationType.ADD));
    }

    /**
     * 场所同步推送
     *
     * @return ResponseData
     */
    @XxlJob("wandaPush_rhoPlaceDataTask")
    @GetMapping("rhoPlaceDataPushToWanda")
    public ResponseData<String> rhoPlaceDataPushToWanda() {
        return executePushTask("万达仓数据推送-rho场所机房数据",
                () -> rhoPlace2WandaService.handData(WandaPushBaseService.OperationType.ADD));
    }




    /**
     * 公司同步推送
     *
     * @return ResponseData
     */
    @XxlJob("wandaPush_rhoCompanyDataPushToWanda")
    @GetMapping("rhoCompanyDataPushToWanda")
    public ResponseData<String> rhoCompanyDataPushToWanda() {
        return executePushTask("万达仓数据推送-rho院区数据",
                () -> company2WandaService.handData(WandaPushBaseService.OperationType.ADD));
    }

    /**
     * 推送任务执行接口
     */
    @FunctionalInterface
    private interface PushTask {
        /**
         * Checked exceptions may escape execute. executePushTask catches any Exception and turns
         * it into a failure response.
         */
        void execute() throws Exception;
    }
}
