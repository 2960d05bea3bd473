/*
 * Generates dose-monitoring risk records for staff while holding a distributed lock. genDoseRisk
 * takes a Redisson lock for one year and third-level area. Under it, genTrainingRiskLock walks the
 * selected staff, looks up each one's last dose check and hands the staff member to
 * genHasDataInfo, or to genNonDataInfo when there is no check. Both helpers append one
 * AddRiskForCommonParam per returned cid to a shared list and send it to the remote risk provider
 * once it holds 500 or more. The caller sends whatever remains at the end, and send failures are
 * logged rather than rethrown.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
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
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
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
public class RiskGenDoseManager {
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
     * Not final, so Lombok's required-args constructor leaves it out and Dubbo injects this remote
     * reference; every batch of risk parameters goes through it.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    private static final String LOCK_KEY = "RiskGenManager";

    public void genDoseRisk(RiskMangerGenParam param) {
        String title = "风险维护：个人剂量风险-生成";
        String methodName = "genDoseRisk()";
        log.debug(title + methodName + "start");

        // The key is "RiskGenManager_genDoseRisk()_" followed by the year and the area id with no
        // separator, so only runs for the same year and area wait on each other.
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_")
                .append(methodName).append("_")
                .append(param.getYear()).append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 30 minutes for the lock; with no lease given, the lock watchdog keeps
            // renewing it until generation finishes and it is unlocked.
            resLock = lock.tryLock(30, TimeUnit.MINUTES);       //尝试拿锁，最多等待30分钟
        } catch (InterruptedException e) {
            // An interrupt during the wait is rethrown unchecked, so no generation runs and the
            // caller sees the failure.
            throw new RuntimeException(e);
        }

        // On timeout nothing is generated; the run is only logged as skipped.
        if (resLock) {
            try {
                genTrainingRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Generation errors are logged and swallowed so the caller never sees them; the
                // finally block still releases the lock.
                log.error(title + "失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }


    public void genTrainingRiskLock(RiskMangerGenParam param) {
        // An empty staff list skips the loop, and the final send is then skipped because the list
        // is empty.
        List<CStaffBaseInfo> entityList = staffBaseInfoService.getListForGenDoseRisk(param);
        List<AddRiskForCommonParam> genListParam = new ArrayList<>();
        for (CStaffBaseInfo entity : entityList) {
            // With a last dose check, the risk window comes from that record; without one, only a
            // start time computed from the staff record is used.
            CDoseData lastData = doseDataService.getLastDoseCheckData(entity.getId());
            if (lastData != null) {
                genHasDataInfo(entity, lastData, genListParam);
            } else {
                genNonDataInfo(entity, genListParam);
            }
        }
        //剩余的全部生成风险
        try {
            // Sends the tail left after the helpers' batch flushes. For example, if each staff
            // member adds one parameter and there are 1,230 in total, flushes happen at 500 and
            // 1,000 and the last 230 are sent here.
            if (CollUtil.isNotEmpty(genListParam)) {
                riskProvider.genRiskOfCommon(genListParam);
            }
        } catch (Exception e) {
            log.error("许可证风险生成失败:{}", e);
        }
    }


    /**
     * Computes start, expiry and warning type from the last dose check; a missing expiry or
     * warning type, or a NONE warning, adds nothing. Otherwise each cid gets one parameter that
     * points at the dose record id and the staff id and is flagged as generated from data.
     */
    private void genHasDataInfo(CStaffBaseInfo entity, CDoseData lastData, List<AddRiskForCommonParam> genListParam) {
        CalculateVo calculate = doseDataService.calculate(lastData);
        if (calculate == null) {
            log.error("个人剂量风险生成【有数据情况】【整体】计算失败:{}", lastData.getId());
            return;
        }
        LocalDateTime expireTime = calculate.getExpireTime();
        Integer warnType = calculate.getWarningType();
        if (expireTime == null) {
            log.error("个人剂量风险生成【有数据情况】【过期时间】计算失败:{}", lastData.getId());
            return;
        }
        if (warnType == null) {
            log.error("个人剂量风险生成【有数据情况】【预警类型】计算失败:{}", lastData.getId());
            return;
        }
        if (warnType.equals(RiskWarningStatusEnum.NONE.getValue())) {
            //暂无预警
            return;
        }
        // Only on-post, RAY-type cids are returned; an empty list adds nothing, and a staff member
        // with several cids yields one risk per cid.
        List<Long> cidList = staffBaseInfoService.getCidList(entity.getId(), PostStatusEnum.ON_POST.getValue(), StaffTypeEnum.RAY.getValue());
        for (Long cid : cidList) {
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            genParam.setCid(cid);
            genParam.setThirdOrgId(null);
            genParam.setBusinessId(lastData.getId());
            genParam.setSubBusinessId(lastData.getStaffBaseInfoId());
            genParam.setName(null);
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(RiskTypeEnum.DOSE_MONITORING.getValue());
            genParam.setFinderName("定时任务");
            genParam.setDescription(null);
            genParam.setFiles(null);
            // LocalDate.from drops the time of day and throws on a null start time. Nothing here
            // catches that, so it ends the caller's loop and is logged by genDoseRisk.
            genParam.setStartTime(LocalDate.from(calculate.getStartTime()));
            genParam.setExpireTime(LocalDate.from(calculate.getExpireTime()));
            genParam.setRequireFinishTime(null);
            genParam.setIsGenerateByData(1);
            genListParam.add(genParam);
        }
        // The size is checked only after all cids of this staff member are added, so a batch can
        // exceed 500: 498 queued plus 3 new entries sends 501.
        if (genListParam.size() >= 500) {
            try {
                //风险生成
                riskProvider.genRiskOfCommon(genListParam);
            } catch (Exception e) {
                log.error("许可证风险生成失败:{}", e);
            } finally {
                // Clearing in finally empties the list even when the send fails, so a failed batch
                // is dropped, not merged into the next one.
                genListParam.clear();
            }
        }
    }

    /**
     * Handles staff with no dose check: calculate2 works from the staff record, and only its start
     * time is required. Expiry stays null, both business ids are the staff id, and the flag marks
     * the risk as not generated from data.
     */
    private void genNonDataInfo(CStaffBaseInfo entity, List<AddRiskForCommonParam> genListParam) {
        CalculateVo calculate = doseDataService.calculate2(entity);
        if (calculate == null) {
            log.error("个人剂量风险生成【无数据情况】【整体】计算失败:{}", entity.getId());
            return;
        }
        if (calculate.getStartTime() == null) {
            log.error("个人剂量风险生成【无数据情况】【起始时间】计算失败:{}", entity.getId());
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
            genParam.setType(RiskTypeEnum.DOSE_MONITORING.getValue());
            genParam.setFinderName("定时任务");
            genParam.setDescription(null);
            genParam.setFiles(null);
            genParam.setStartTime(LocalDate.from(calculate.getStartTime()));
            genParam.setExpireTime(null);
            genParam.setRequireFinishTime(null);
            genParam.setIsGenerateByData(0);
            genListParam.add(genParam);
        }
        // This is the same flush rule as in genHasDataInfo. Because the list is shared, this call
        // may also send entries the other helper added.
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
