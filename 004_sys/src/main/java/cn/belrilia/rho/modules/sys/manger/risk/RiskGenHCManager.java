/*
 * Generates physical-examination risk records for staff, following the same flow as the dose
 * manager but driven by health check data. genHCRisk holds a Redisson lock for one year and
 * third-level area while genHCRiskLock walks the staff list. For each staff member it fetches the
 * last health check and routes to genHasDataInfo, or to genNonDataInfo when none exists. The
 * helpers add one AddRiskForCommonParam per on-post cid to a shared list and flush it to the
 * remote risk provider at 500 entries; genHCRiskLock sends the rest. Failures are logged and
 * swallowed.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffTypeEnum;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenHCManager {
    private final ICHealthCheckDataService healthCheckDataService;
    private final ICTrainingCertService trainingCertService;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final ICDoseDataService doseDataService;
    private final IBCompanyService companyService;
    private final ISysAreaService areaService;
    private final IBCertService cmCertService;
    private final IEDeviceCommonService deviceService;
    private final IEMachineRoomCommonService machineRoomService;
    private final ApplicationContext applicationContext;
    private final RedissonClient redissonClient;

    /**
     * Left out of the Lombok constructor because it is not final, and filled by Dubbo; it is the
     * remote service that receives every batch of risk parameters.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    private static final String LOCK_KEY = "RiskGenManager";

    public void genHCRisk(RiskMangerGenParam param) {
        String title = "风险维护：体检风险-生成";
        String methodName = "genHCRisk()";
        log.debug(title + methodName + "start");

        // Because the method segment is "genHCRisk()", this key differs from the dose manager's,
        // so dose and health-check runs for the same year and area do not block each other.
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_")
                .append(methodName).append("_")
                .append(param.getYear()).append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 30 minutes; no lease is given, so Redisson's watchdog renews the lock
            // until the run finishes.
            resLock = lock.tryLock(30, TimeUnit.MINUTES);       //尝试拿锁，最多等待30分钟
        } catch (InterruptedException e) {
            // An interrupt during the wait becomes an unchecked exception, so nothing is
            // generated.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                genHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Errors are logged and swallowed; the finally block releases the lock if still held.
                log.error(title + "失败{}", e);
            } finally {
                // Redisson's unlock throws IllegalMonitorStateException when the current thread
                // does not own the lock, so this guard keeps that exception from escaping the
                // finally block.
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        } else {
            // On timeout the run is skipped; only this log line records it.
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }


    public void genHCRiskLock(RiskMangerGenParam param) {
        // copyToList builds new CStaffBaseInfo objects by copying properties with matching names
        // from the query result, so only those properties are set on the copies. An empty result
        // sends nothing.
        List<CStaffBaseInfo> entityList = BeanUtil.copyToList(staffBaseInfoService.getListForGenHcRisk(param), CStaffBaseInfo.class);
        List<AddRiskForCommonParam> genListParam = new ArrayList<>();
        for (CStaffBaseInfo entity : entityList) {
            // A null result means there is no health check yet, so the start-time-only path is
            // used.
            CHealthCheckData lastData = healthCheckDataService.getLastHealthCheckData(entity.getId());
            if (lastData != null) {
                genHasDataInfo(entity, lastData, genListParam);
            } else {
                genNonDataInfo(entity, genListParam);
            }
        }
        //剩余的全部生成风险
        try {
            // Sends what stayed below the helpers' 500 threshold. With 1,230 single-cid staff, for
            // example, 500 and 500 go out during the loop and 230 here.
            if (CollUtil.isNotEmpty(genListParam)) {
                riskProvider.genRiskOfCommon(genListParam);
            }
        } catch (Exception e) {
            log.error("许可证风险生成失败:{}", e);
        }
    }


    /**
     * Computes the risk window and warning type from the last health check. A missing expiry or
     * warning type, or a NONE warning, produces no risk. Each returned cid gets one parameter
     * keyed by the check record id and the staff id, flagged as generated from data.
     */
    private void genHasDataInfo(CStaffBaseInfo entity, CHealthCheckData lastData, List<AddRiskForCommonParam> genListParam) {
        CalculateVo calculate = healthCheckDataService.calculate(lastData);
        if (calculate == null) {
            log.error("体检风险生成【有数据情况】【整体】计算失败:{}", lastData.getId());
            return;
        }
        LocalDateTime expireTime = calculate.getExpireTime();
        Integer warnType = calculate.getWarningType();
        if (expireTime == null) {
            log.error("体检风险生成【有数据情况】【过期时间】计算失败:{}", lastData.getId());
            return;
        }
        if (warnType == null) {
            log.error("体检风险生成【有数据情况】【预警类型】计算失败:{}", lastData.getId());
            return;
        }
        if (warnType.equals(RiskWarningStatusEnum.NONE.getValue())) {
            //暂无预警
            return;
        }
        // The lookup is filtered to on-post, RAY-type cids; none means no entries, and several
        // mean one entry each.
        List<Long> cidList = staffBaseInfoService.getCidList(entity.getId(), PostStatusEnum.ON_POST.getValue(), StaffTypeEnum.RAY.getValue());
        for (Long cid : cidList) {
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            genParam.setCid(cid);
            genParam.setThirdOrgId(null);
            genParam.setBusinessId(lastData.getId());
            genParam.setSubBusinessId(lastData.getStaffBaseInfoId());
            genParam.setName(null);
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue());
            genParam.setFinderName("定时任务");
            genParam.setDescription(null);
            genParam.setFiles(null);
            // Only the date part of each computed LocalDateTime is kept. A null start time makes
            // LocalDate.from throw out of this method and end the whole run in genHCRisk's catch.
            genParam.setStartTime(LocalDate.from(calculate.getStartTime()));
            genParam.setExpireTime(LocalDate.from(calculate.getExpireTime()));
            genParam.setRequireFinishTime(null);
            genParam.setIsGenerateByData(1);
            genListParam.add(genParam);
        }
        // The threshold is tested after all cids of this staff member are added, so a batch may
        // exceed 500, e.g. 499 plus 2 sends 501.
        if (genListParam.size() >= 500) {
            try {
                //风险生成
                riskProvider.genRiskOfCommon(genListParam);
            } catch (Exception e) {
                log.error("许可证风险生成失败:{}", e);
            } finally {
                // The list is emptied whether or not the send succeeded, so entries from a failed
                // send are not retried.
                genListParam.clear();
            }
        }
    }

    /**
     * For staff without a health check, calculate2 derives a start time from the staff record.
     * Expiry stays null, the staff id fills both business ids, and the flag 0 marks it as not
     * generated from data.
     */
    private void genNonDataInfo(CStaffBaseInfo entity, List<AddRiskForCommonParam> genListParam) {
        CalculateVo calculate = healthCheckDataService.calculate2(entity);
        if (calculate == null) {
            log.error("体检风险生成【无数据情况】【整体】计算失败:{}", entity.getId());
            return;
        }
        if (calculate.getStartTime() == null) {
            log.error("体检风险生成【无数据情况】【起始时间】计算失败:{}", entity.getId());
            return;
        }
        List<Long> cidList = staffBaseInfoService.getCidList(entity.getId(), PostStatusEnum.ON_POST.getValue(), StaffTypeEnum.RAY.getValue());
        for (Long cid : cidList) {
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            genParam.setCid(cid);
            genParam.setThirdOrgId(null);
            genParam.setBusinessId(entity.getId());
            genParam.setSubBusinessId(entity.getId());
            genParam.setName(null);
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue());
            genParam.setFinderName("定时任务");
            genParam.setDescription(null);
            genParam.setFiles(null);
            genParam.setStartTime(LocalDate.from(calculate.getStartTime()));
            genParam.setExpireTime(null);
            genParam.setRequireFinishTime(null);
            genParam.setIsGenerateByData(0);
            genListParam.add(genParam);
        }
        // Shares the flush rule with genHasDataInfo, so entries queued by either helper may go out
        // here.
        if (genListParam.size() >= 500) {
            try {
                //风险生成
                riskProvider.genRiskOfCommon(genListParam);
            } catch (Exception e) {
                log.error("许可证风险生成失败:{}", e);
            } finally {
                genListParam.clear();
            }
        }
    }
}
