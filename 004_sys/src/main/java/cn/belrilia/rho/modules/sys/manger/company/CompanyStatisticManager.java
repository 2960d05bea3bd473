/*
 * Refreshes the yearly company statistics by handing each step to the statistic service, wrapped
 * in Redisson distributed locks keyed by step name and year. The full run takes one lock for the
 * year, then calls initialization and every maintenance step in a fixed order. Each step catches
 * and logs its own exception, so later steps still run after an earlier one fails. initData and
 * addHistory take their own step-specific locks and report success as a boolean, while initOld
 * takes no lock at all. Because keys differ per step, a full run and a standalone addHistory for
 * the same year do not block each other.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.belrilia.rho.modules.sys.model.b.param.BStatisticsMaintenanceParam;
import cn.belrilia.rho.modules.sys.service.b.IBStatisticService;

import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@AllArgsConstructor
public class CompanyStatisticManager {

    /**
     * Does all the real work; this class only adds locking, ordering and logging around its calls.
     */
    private final IBStatisticService bStatisticService;

    /**
     * Source of named locks that are shared by every instance connected to the same Redis, so
     * exclusion holds across processes.
     */
    private final RedissonClient redissonClient;
    /**
     * Prefix of every lock key; the step name and year are appended, so a year of 2023 gives the
     * key BStatistic_maintenanceDeviceAll_2023.
     */
    private static final String LOCK_KEY = "BStatistic";

    /**
     * Returns nothing, so callers cannot tell success from a timeout or a failed step; outcomes
     * appear only in the log.
     */
    public void maintenanceDeviceAll(BStatisticsMaintenanceParam param){
        // Keying by year lets runs for different years proceed in parallel while two runs for the
        // same year exclude each other.
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_maintenanceDeviceAll_").append(param.getYear());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 second for another holder, then gives up. No lease is given, so
            // Redisson's watchdog renews the lock until this run finishes and unlocks it.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt happens before any lock is held, so there is nothing to release before
            // rethrowing it as an unchecked exception.
            throw new RuntimeException(e);
        }
        // A failed tryLock means another holder kept the same-year key for the whole second; the
        // run is skipped entirely rather than queued.
        if (!resLock) {
            log.error("{}：【医用统计维护】【全部】锁超时", sb);
            return ;
        }
        // initData runs first and takes its own separate lock; its boolean result is ignored, so
        // the remaining steps run even when initialization timed out or failed. addHistory and
        // maintenanceLastHealth are not part of this sequence.
        try {
            initData(param);
            maintenanceDeviceAllCheckData(param);
            maintenanceAllLocationCheckData(param);
            maintenanceRisk(param);
            maintenanceTrainingNum(param);
            maintenanceHealthResult(param);
            maintenanceStaffNumAndNeedHealthCheckNum(param);
            maintenanceDiseaseNum(param);
            maintenanceDose(param);
            maintenanceSupervise(param);
            maintenanceEnforcement(param);
            maintenanceCertWarning(param);
        }catch (Exception e){
            // Each step below already catches its own exceptions, so this handler sees only
            // failures raised outside those step bodies.
            log.error("【医用统计维护】【全部】失败，{}", e);
        }finally {
            // Reached only after a successful tryLock, because the timeout branch returned
            // earlier, so unlock is never called on a lock this thread does not hold.
            lock.unlock();
        }
    }
    /**
     * Returns true only when the lock was acquired within one second and the service call finished
     * without throwing; both a timeout and an exception yield false.
     */
    public boolean initData(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：数据初始化initData() start");
        boolean flag = false;
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_initData_").append(param.getYear());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Same one-second wait as the full run, with the lease likewise renewed by the watchdog.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // The service call runs only while holding the lock, and the finally block releases it
        // whether the call succeeds or throws.
        if (resLock) {
            try {
                bStatisticService.initData(param);
                log.debug("BStatistic维护任务：数据初始化initData() end");
                flag = true;
            } catch (Exception e) {
                log.error("【医用统计维护】【BStatistic初始化】失败，{}", e);
                flag = false;
            } finally {
                lock.unlock();
            }
        }else{
            log.error("{}：【医用统计维护】【BStatistic初始化】锁超时", LOCK_KEY);
            flag = false;
        }
        return flag;
    }

    /**
     * Same lock-then-call pattern as initData, under its own addHistory key for the year; the full
     * run never calls it, so a caller must invoke it separately.
     */
    public boolean addHistory(BStatisticsMaintenanceParam param){
        boolean flag = false;
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_addHistory_").append(param.getYear());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most one second; with no lease given, the lock stays held until the unlock
            // below.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                bStatisticService.addHistory(param);
                flag = true;
            } catch (Exception e) {
                log.error("【医用统计维护】【BStatistic历史】失败，{}", e);
                flag = false;
            } finally {
                lock.unlock();
            }
        }else{
            log.error("{}：【医用统计维护】【BStatistic历史】锁超时", LOCK_KEY);
            flag = false;
        }
        return flag;
    }

    /**
     * Runs the three device-check steps in sequence; each logs and swallows its own failure, so a
     * failure in the first does not stop the other two.
     */
    public void maintenanceDeviceAllCheckData(BStatisticsMaintenanceParam param){
        maintenanceDeviceCheckData(param);
        maintenanceCheckData1(param);
        maintenanceDeviceCheckData234(param);
    }

    /**
     * Location-check counterpart of the device group, with two steps that also fail independently.
     */
    public void maintenanceAllLocationCheckData(BStatisticsMaintenanceParam param){
        maintenanceLocationCheckData1(param);
        maintenanceLocationCheckData234(param);
    }


    /**
     * Like every maintenance step here, it takes no lock of its own and relies on the caller for
     * exclusion; when called directly, nothing stops concurrent runs.
     */
    public void maintenanceDeviceCheckData(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：性能检测结果(最近一次检测日期 最近一次检测机构名) maintenanceDeviceCheckData() start");
        try {
            bStatisticService.maintenanceDeviceCheckData(param);
        }catch (Exception e){
            // The exception is passed as the last argument, so SLF4J logs it with its stack trace
            // rather than filling the placeholder.
            log.error("【医用统计维护】【性能检测结果】【最近一次检测日期 最近一次检测机构名】，失败:\n{}", e);
        }
        // The end message is logged even after a failure, so a start/end pair in the log does not
        // mean the step succeeded.
        log.debug("BStatistic维护任务：性能检测结果(最近一次检测日期 最近一次检测机构名) maintenanceDeviceCheckData() end");
    }

    public void maintenanceCheckData1(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：性能检测结果（最近一次检测存在超标；不存在超标）maintenanceCheckData1() start");
        try {
            bStatisticService.maintenanceCheckData1(param);
        }catch (Exception e){
            log.error("【医用统计维护】【性能检测结果】【最近一次检测存在超标；不存在超标】，失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：性能检测结果（最近一次检测存在超标；不存在超标）maintenanceCheckData1() end");
    }

    public void maintenanceDeviceCheckData234(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：性能检测结果（历次检测存在超标，不存在超标，无检测结果;性能检测：已检测设备数） maintenanceDeviceCheckData234() start");
        try {
            bStatisticService.maintenanceDeviceCheckData234(param);
        }catch (Exception e){
            log.error("【医用统计维护】【性能检测结果】【历次检测存在超标，不存在超标，无检测结果】:\n{}", e);
        }
        log.debug("BStatistic维护任务：性能检测结果（历次检测存在超标，不存在超标，无检测结果;性能检测：已检测设备数）maintenanceDeviceCheckData234() end");
    }

    public void maintenanceLocationCheckData1(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：场所检测结果（最近一次检测存在超标；不存在超标）maintenanceLocationCheckData1() start");
        try {
            bStatisticService.maintenanceLocationCheckData1(param);
        }catch (Exception e){
            log.error("【医用统计维护】【场所检测结果】【最近一次检测存在超标；不存在超标】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：场所检测结果（最近一次检测存在超标；不存在超标）maintenanceLocationCheckData1() end");
    }

    public void maintenanceLocationCheckData234(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：场所检测结果（历次检测存在超标，不存在超标，无检测结果;场所检测：已检测场所数）maintenanceLocationCheckData234() start");
        try {
            bStatisticService.maintenanceLocationCheckData234(param);
        }catch (Exception e){
            log.error("【医用统计维护】【场所检测结果】【历次检测存在超标，不存在超标，无检测结果】:\n{}", e);
        }
        log.debug("BStatistic维护任务：场所检测结果（历次检测存在超标，不存在超标，无检测结果;场所检测：已检测场所数）maintenanceLocationCheckData234() end");
    }

    public void maintenanceRisk(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：风险维护 maintenanceRisk() start");
        try {
            bStatisticService.maintenanceRisk(param);
        }catch (Exception e){
            log.error("【医用统计维护】【风险维护】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：风险维护 maintenanceRisk() end");
    }

    public void maintenanceTrainingNum(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：培训维护 maintenanceTrainingNum() start");
        try {
            bStatisticService.maintenanceTrainingNum(param);
        }catch (Exception e){
            log.error("【医用统计维护】【培训】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：培训维护 maintenanceTrainingNum() end");
    }

    /**
     * Not invoked by maintenanceDeviceAll; the latest check-up data is refreshed only when this
     * method is called directly.
     */
    public void maintenanceLastHealth(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：医院统计-最新体检日期、最新体检机构名称 maintenanceLastHealth() start");
        try {
            bStatisticService.maintenanceLastHealth(param);
        }catch (Exception e){
            log.error("CompanyStatisticTask error:maintenanceLastHealth():\n{}", e);
        }
        log.debug("BStatistic维护任务：医院统计-最新体检日期、最新体检机构名称 maintenanceLastHealth() end");
    }

    /**
     * Called from the full run between the training and staff-count steps.
     */
    public void maintenanceHealthResult(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：医院统计-体检结果 maintenanceHealthResult() start");
        try {
            bStatisticService.maintenanceHealthResult(param);
        }catch (Exception e){
            log.error("【医用统计维护】【体检结果】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：医院统计-体检结果 maintenanceHealthResult() end");
    }

    /**
     * Failures are logged and swallowed like the other steps, so the full run continues to the
     * disease-count step.
     */
    public void maintenanceStaffNumAndNeedHealthCheckNum(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：员工数量、未体检人员数 maintenanceStaffNumAndNeedHealthCheckNum() start");
        try {
            bStatisticService.maintenanceStaffNumAndNeedHealthCheckNum(param);
        }catch (Exception e){
            log.error("【医用统计维护】【员工】【员工数量】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：员工数量、未体检人员数 maintenanceStaffNumAndNeedHealthCheckNum() end");
    }

    public void maintenanceDiseaseNum(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：职业病 maintenanceDiseaseNum() start");
        try {
            bStatisticService.maintenanceDiseaseNum(param);
        }catch (Exception e){
            log.error("【医用统计维护】【体检】【职业病】:\n{}", e);
        }
        log.debug("BStatistic维护任务：职业病数 maintenanceDiseaseNum() end");
    }

    public void maintenanceDose(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：个人剂量 maintenanceDose() start");
        try {
            bStatisticService.maintenanceDose(param);
        }catch (Exception e){
            log.error("【医用统计维护】【个人剂量】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：个人剂量 maintenanceDose() end");
    }

    public void maintenanceSupervise(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：监督 maintenanceSupervise() start");
        try {
            bStatisticService.maintenanceSupervise(param);
        }catch (Exception e){
            log.error("【医用统计维护】【监督】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：监督 maintenanceSupervise() end");
    }

    public void maintenanceEnforcement(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：执法 maintenanceEnforcement() start");
        try {
            bStatisticService.maintenanceEnforcement(param);
        }catch (Exception e){
            log.error("【医用统计维护】【执法】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：执法 maintenanceEnforcement() end");
    }

    /**
     * Last step of the full run; its failure is only logged before the lock is released.
     */
    public void maintenanceCertWarning(BStatisticsMaintenanceParam param){
        log.debug("BStatistic维护任务：证书预警 maintenanceCertWarning() start");
        try {
            bStatisticService.maintenanceCertWarning(param);
        }catch (Exception e){
            log.error("【医用统计维护】【证书预警】失败:\n{}", e);
        }
        log.debug("BStatistic维护任务：证书预警 maintenanceCertWarning() end");
    }

    /**
     * Runs without a lock or year parameter and rebuilds the backup copy from scratch: old rows
     * are deleted first, then re-created.
     */
    public boolean initOld(){
        log.debug("BStatistic维护任务：备份上周数据 initOld() start");
        try {
            bStatisticService.deleteOld();
            // If deleteOld throws, this call is skipped; if this call throws, the earlier deletion
            // has already happened and the method still reports false.
            bStatisticService.initOld();
        }catch (Exception e){
            log.error("CompanyStatisticTask error:initOld():\n{}", e);
            return false;
        }
        log.debug("BStatistic维护任务：备份上周数据 initOld() end");
        return true;
    }
}
