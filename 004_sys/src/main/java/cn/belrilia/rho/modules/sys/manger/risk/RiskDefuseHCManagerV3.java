/*
 * Resolves ("defuses") health-check risks for the three post stages: pre-post, on-post and
 * departure. It re-reads each open risk's staff, work experience and health check records and
 * decides whether the risk should be closed. defuseHCRisk takes a per-year distributed lock and
 * calls defuseHCRiskLock, which runs the pre, on and departure passes in that order, each isolated
 * by its own catch. Each pass lists risk ids for the given company ids, judges them one by one
 * into a local buffer of RiskDefuseDto, and flushes that buffer through defuseList every 500
 * entries and once at the end. defuseList groups the DTOs by acceptance way and reform measure and
 * sends one remote resolve call per group, while the trial-run cutoff, valid-check lookups and
 * warning types come from RiskGenHCManagerV3.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.RhoTimeEnum;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceWayEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostSubStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * Spring singleton whose fields are injected services and constants; the only mutable data a run
 * touches is the buffer list created inside each pass.
 */
@Component
@RequiredArgsConstructor
@Slf4j
public class RiskDefuseHCManagerV3 {

    private final RedissonClient redissonClient;

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICStaffService staffService;

    private final IRiskBasicSourceCommonService riskSourceService;

    private final ICHealthCheckDataService healthCheckDataService;

    private final ICStaffWorkExperienceService staffWorkExperienceService;

    private final RiskGenHCManagerV3 riskGenHCManagerV3;

    private final IRiskAcceptanceRecordCommonService riskAcceptanceRecordService;

    /**
     * Not final, so Lombok's generated constructor leaves it out; Dubbo injects this remote
     * provider, and defuseList uses it for every resolve call.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Prefix of the Redisson lock name built in defuseHCRisk, with the method name and year
     * appended to it.
     */
    private static final String LOCK_KEY = "RiskGenManager";

    //人员上岗/离岗时间已修改，需重新评估风险
    private static final String WORK_TIME_DIFF_DEFUSE_MEASURE = "人员上岗/离岗时间已修改，需重新评估风险";
    //岗位状态变更，需重新评估风险
    private static final String POST_STATUS_DEFUSE_MEASURE = "岗位状态变更，需重新评估风险";

    //岗前
    private static final int RISK_POST_TYPE_PRE = RiskPostStatusEnum.PRE_POST.getValue();

    //在岗
    private static final int RISK_POST_TYPE_ON = RiskPostStatusEnum.ON_POST.getValue();

    //离岗
    private static final int RISK_POST_TYPE_DT = RiskPostStatusEnum.DT_POST.getValue();

    //在岗
    private static final int RISK_POST_SUB_TYPE_ON = RiskPostSubStatusEnum.ON_POST.getValue();

    //离中
    private static final int RISK_POST_SUB_TYPE_DT = RiskPostSubStatusEnum.DT_POST.getValue();

    /**
     * Mirrors the generator's current-year constant so both managers read the same value.
     */
    public static final Integer CURR_YEAR = RiskGenHCManagerV3.CURR_YEAR;

    /**
     * Entry point. The lock is named per year, so two calls for the same year never overlap even
     * when their company id lists differ, while calls for different years may run side by side.
     */
    public void defuseHCRisk(RiskManagerDefuseParam param) {
        String title = "风险维护：体检-化解";
        String methodName = "defuseHCRisk()";
        log.debug(title + methodName + "start");

        // For a year Y the lock name becomes "RiskGenManager_defuseHCRisk()_Y".
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_").append(methodName)
                .append("_").append(param.getYear());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 second for the lock; Redisson's watchdog renews it while the run is
            // still going. A second caller for the same year gives up and only logs.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Interruption while waiting aborts before any work and reaches the caller as an
            // unchecked exception; the lock is not held here, so nothing needs releasing.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                defuseHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Errors are logged and swallowed, so the caller cannot tell a failed run from a
                // successful one by an exception.
                log.error(title + "失败{}", e);
            } finally {
                // Releasing in finally frees the lock even when the run throws, so the next caller
                // for the same year can proceed.
                lock.unlock();
            }
        } else {
            // When the lock is busy the call only logs and returns, leaving this run's risks for a
            // later call.
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }

    }


    /**
     * Runs the three passes in a fixed order, each in its own try, so a failure in one pass (for
     * example, its id query throwing) does not skip the others. Each pass flushes its own buffer
     * before returning.
     */
    public void defuseHCRiskLock(RiskManagerDefuseParam param) {
        //化解-岗前风险处理
        try {
            defusePreJob(param);
        } catch (Exception e) {
            log.error("【体检风险化解V3】【岗前】【整体】风险生成失败异常异常如下：:{}", e);
        }

        //化解-岗中风险处理
        try {
            defuseOnJob(param);
        } catch (Exception e) {
            log.error("【体检风险化解V3】【离中】【整体】风险生成失败异常异常如下：:{}", e);
        }

        //化解-离岗风险处理
        try {
            defuseDtJob(param);
        } catch (Exception e) {
            log.error("【体检风险化解V3】【离岗】【整体】风险生成失败异常异常如下：:{}", e);
        }

    }

    /**
     * Pre-post pass. A failure while loading or judging one risk is logged with its id and the
     * loop goes on. defuseList clears the list in its finally, so the size check fires again only
     * after another 500 new entries, and the final flush sends only the remainder. For example,
     * 1,234 decisions go out as 500, 500 and 234.
     */
    public void defusePreJob(RiskManagerDefuseParam param) {
        List<Long> riskList = riskSourceService.getHealthCheckPreJobRiskIdList2Defuse(param.getCidList());

        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();
        for (Long rid : riskList) {

            try {
                RRiskBasicSource risk = riskSourceService.getExEnFieldForRisk(rid);
                defuseOnePreJob(risk, riskDefuseDtoList);
            } catch (Exception e) {
                log.error("【体检风险化解V3】【岗前】失败：rId{}", rid, e);
            }
            if (riskDefuseDtoList.size() >= 500) {
                defuseList(riskDefuseDtoList);
            }
        }
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            defuseList(riskDefuseDtoList);
        }
    }

    /**
     * Judges one pre-post risk and appends at most one DTO. Early returns without a DTO leave the
     * risk open: a missing id or post start time is logged, while excluded types and unmet exam
     * rules add nothing. When a referenced staff, work experience or health check record can no
     * longer be loaded, the risk is closed through the special defuse DTO instead.
     */
    private void defuseOnePreJob(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {

        Long hcId = risk.getBusinessId(); //体检id
        Long sbId = risk.getSubBusinessId();//基本信息id
        Long weId = risk.getWorkExperienceId();//工作经历id
        Long rId = risk.getId();//风险id
        Integer riskType = risk.getType();//风险类型
        Integer riskPostType = risk.getPostType();//岗位阶段

        LocalDateTime wePostStartTime = null;
        LocalDateTime wePostDepartureTime = null;
        LocalDateTime riskPostStartTime = null;
        LocalDateTime riskPostDepartureTime = null;
        RiskStaffBaseInfo staffBaseInfo = null;
        CStaffWorkExperience workExperience = null;
        CHealthCheckData healthCheckData = null;
        if (sbId == null) {
            log.error("【体检风险化解V3】【岗前】体检风险缺少用户id,化解失败。riskId:{}", rId);
            return;
        }
        staffBaseInfo = staffBaseInfoService.getInfoUnDeFieldForRisk(sbId);
        if (staffBaseInfo == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }

        if (weId == null) {
            log.error("【体检风险化解V3】【岗前】体检风险缺少wordExperienceId,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }
        workExperience = staffWorkExperienceService.getForRiskById(weId);
        if (workExperience == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }

        wePostStartTime = workExperience.getPostStartTime();
        wePostDepartureTime = workExperience.getPostDepartureTime();
        // The risk keeps its own copy of the post times from when it was generated; they are
        // converted here so timeDiff can compare them with the current work experience.
        riskPostStartTime = risk.getPostStartTime() == null ? null : LocalDateTimeUtil.of(risk.getPostStartTime());
        riskPostDepartureTime = risk.getPostDepartureTime() == null ? null : LocalDateTimeUtil.of(risk.getPostDepartureTime());

        if (wePostStartTime == null) {
            log.error("【体检风险化解V3】【岗前】体检风险对应工作经历缺少上岗时间,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }

        // Only risks generated from a health check record carry its id. For those the record must
        // still exist, because it supplies the check date the review rule reads below.
        if (risk.getIsGenerateByData() == 1) {
            if (hcId == null) {
                log.error("【体检风险化解V3】【岗前】体检风险缺少healthCheckDataId,化解失败。sbId{},riskId:{}", sbId, rId);
                return;
            }
            healthCheckData = healthCheckDataService.getInfoExEnForRisk(hcId);
            if (healthCheckData == null) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
                return;
            }
        }

        // If the post dates were edited after the risk was created, the risk is closed with a
        // measure asking for reassessment rather than judged on stale dates. In this pass the test
        // runs before the trial-run cutoff, whereas the departure pass tests the cutoff first.
        if (timeDiff(wePostStartTime, wePostDepartureTime, riskPostStartTime, riskPostDepartureTime)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, WORK_TIME_DIFF_DEFUSE_MEASURE));
            return;
        }

        // Posts that started before the generator's trial-run time are closed with the plain
        // special defuse.
        if (wePostStartTime.isBefore(RiskGenHCManagerV3.TRIAL_RUN_TIME)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }

        // Occupational and contraindication exception risks return here with no DTO, so this pass
        // never closes them.
        if (isPassRiskType(risk)) {
            return;
        }

        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            // a later non-FC result within 240 days of the check defuses the review risk
            LocalDate s = healthCheckData.getCheckDate();
            // e is s moved forward by SECOND_OF_240_DAY seconds and cut back to a date; the lookup
            // searches this staff's checks between s and e.
            LocalDate e = LocalDate.from(add240Days(LocalDateTimeUtil.of(s)));
            CHealthCheckData lastData = healthCheckDataService.getLastDataForFcRisk(sbId, s, e);
            if (lastData != null && lastData.getResultCode() != null &&
                    !lastData.getResultCode().equals(HealthCheckResultEnum.FC.getValue())) {
                riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(rId));
            }
            return;
        }
        // The exam risk closes once the generator finds a valid pre-post check for this staff
        // relative to the post start; with no valid check it stays open.
        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            CHealthCheckData validData = riskGenHCManagerV3.getValidDataForPreJob(sbId, wePostStartTime);
            if (validData == null) {
                return;
            }
            riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(rId));
            return;
        }
    }

    /**
     * True for the occupational and contraindication exception types, which all three passes leave
     * untouched.
     */
    private static boolean isPassRiskType(RRiskBasicSource risk) {
        if (risk.getType().equals(RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue())
                || risk.getType().equals(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue())) {
            return true;
        }
        return false;
    }

    /**
     * Departure pass, with the same loop, 500-entry flush and per-risk error handling as the
     * pre-post pass, over the departure risk id list.
     */
    public void defuseDtJob(RiskManagerDefuseParam param) {
        List<Long> riskList = riskSourceService.getHealthCheckDtJobRiskIdList2Defuse(param.getCidList());

        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();
        for (Long rid : riskList) {
            try {
                RRiskBasicSource risk = riskSourceService.getExEnFieldForRisk(rid);
                defuseOneDtJob(risk, riskDefuseDtoList);
            } catch (Exception e) {
                log.error("【体检风险化解V3】【离岗】失败：rId{}", rid, e);
            }
            if (riskDefuseDtoList.size() >= 500) {
                defuseList(riskDefuseDtoList);
            }
        }
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            defuseList(riskDefuseDtoList);
        }
    }

    /**
     * Runs the same checks as the pre-post judge, but keyed on the post departure time. A work
     * experience with no departure time is logged and left open, and both the trial-run cutoff and
     * the valid-check lookup use the departure time.
     */
    private void defuseOneDtJob(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {

        Long hcId = risk.getBusinessId(); //体检id
        Long sbId = risk.getSubBusinessId();//基本信息id
        Long weId = risk.getWorkExperienceId();//工作经历id
        Long rId = risk.getId();//风险id
        Integer isGenerateByData = risk.getIsGenerateByData();
        LocalDateTime wePostStartTime = null;
        LocalDateTime wePostDepartureTime = null;
        LocalDateTime riskPostStartTime = null;
        LocalDateTime riskPostDepartureTime = null;
        RiskStaffBaseInfo staffBaseInfo = null;
        CStaffWorkExperience workExperience = null;
        CHealthCheckData healthCheckData = null;
        Integer riskType = risk.getType();
        Integer riskPostType = risk.getPostType();//岗位阶段

        if (sbId == null) {
            log.error("【体检风险化解V3】【离岗】体检风险缺少用户id,化解失败。riskId:{}", rId);
            return;
        }
        staffBaseInfo = staffBaseInfoService.getInfoUnDeFieldForRisk(sbId);
        if (staffBaseInfo == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }

        if (weId == null) {
            log.error("【体检风险化解V3】【离岗】体检风险缺少wordExperienceId,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }
        workExperience = staffWorkExperienceService.getForRiskById(weId);
        if (workExperience == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }

        wePostStartTime = workExperience.getPostStartTime();
        wePostDepartureTime = workExperience.getPostDepartureTime();
        riskPostStartTime = risk.getPostStartTime() == null ? null : LocalDateTimeUtil.of(risk.getPostStartTime());
        riskPostDepartureTime = risk.getPostDepartureTime() == null ? null : LocalDateTimeUtil.of(risk.getPostDepartureTime());

        if (wePostDepartureTime == null) {
            log.error("【体检风险化解V3】【离岗】体检风险对应工作经历缺少离岗时间,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }

        if (isGenerateByData == 1) {
            if (hcId == null) {
                log.error("【体检风险化解V3】【离岗】体检风险缺少healthCheckDataId,化解失败。sbId{},riskId:{}", sbId, rId);
                return;
            }
            healthCheckData = healthCheckDataService.getInfoExEnForRisk(hcId);
            if (healthCheckData == null) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
                return;
            }
        }

        // Here the trial-run cutoff is tested before the date comparison. A departure before the
        // cutoff is therefore closed with the plain special defuse, even when the dates were also
        // edited.
        if (wePostDepartureTime.isBefore(RiskGenHCManagerV3.TRIAL_RUN_TIME)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }

        if (timeDiff(wePostStartTime, wePostDepartureTime, riskPostStartTime, riskPostDepartureTime)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, WORK_TIME_DIFF_DEFUSE_MEASURE));
            return;
        }

        if (isPassRiskType(risk)) {
            return;
        }

        // Same 240-day review rule as the pre-post pass, based on the check date of the record the
        // risk was generated from.
        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            LocalDate s = healthCheckData.getCheckDate();
            LocalDate e = LocalDate.from(add240Days(LocalDateTimeUtil.of(s)));
            CHealthCheckData lastData = healthCheckDataService.getLastDataForFcRisk(sbId, s, e);
            if (lastData != null && lastData.getResultCode() != null &&
                    !lastData.getResultCode().equals(HealthCheckResultEnum.FC.getValue())) {
                riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(rId));
            }
            return;
        }
        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            // The exam risk closes when the generator finds a valid departure check relative to
            // the departure time.
            CHealthCheckData validData = riskGenHCManagerV3.getValidForDtJob(sbId, wePostDepartureTime);
            if (validData == null) {
                return;
            }
            riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(rId));
            return;
        }
    }

    /**
     * On-post pass, with the same loop, flush size and per-risk error handling as the other two
     * passes, over the on-post risk id list.
     */
    public void defuseOnJob(RiskManagerDefuseParam param) {
        List<Long> riskList = riskSourceService.getHealthCheckOnJobRiskIdList2Defuse(param.getCidList());

        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();
        for (Long rid : riskList) {
            try {
                RRiskBasicSource risk = riskSourceService.getExEnFieldForRisk(rid);
                defuseOneOnJob(risk, riskDefuseDtoList);
            } catch (Exception e) {
                log.error("【体检风险化解V3】【岗中】失败：rId{}", rid, e);
            }
            if (riskDefuseDtoList.size() >= 500) {
                defuseList(riskDefuseDtoList);
            }
        }
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            defuseList(riskDefuseDtoList);
        }
    }

    /**
     * Judges one on-post risk, whose sub type says whether it was raised while the staff was on
     * post or around departure. Besides the shared checks, it compares the staff's current post
     * status with that sub type and applies an elapsed-time test and a trial-run cutoff. For exam
     * risks it also compares the warning levels of the original and newest checks.
     */
    private void defuseOneOnJob(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {
        Long hcId = risk.getBusinessId(); //体检id
        Long sbId = risk.getSubBusinessId();//基本信息id
        Long weId = risk.getWorkExperienceId();//工作经历id
        Long rId = risk.getId();//风险id
        // Read once so the elapsed-time test and the on-post reference time use the same instant.
        LocalDateTime currentTime = LocalDateTime.now();
        LocalDateTime wePostStartTime = null;
        LocalDateTime wePostDepartureTime = null;
        LocalDateTime riskPostStartTime = null;
        LocalDateTime riskPostDepartureTime = null;
        RiskStaffBaseInfo staffBaseInfo = null;
        CStaffWorkExperience workExperience = null;
        CHealthCheckData oldCheckData = null;
        Integer riskPostSubType = risk.getPostSubType();
        LocalDateTime referenceTime = null;
        Integer riskType = risk.getType();
        Integer riskPostType = risk.getPostType();//岗位阶段
        Integer isGenerateByData = risk.getIsGenerateByData();
        Integer postStatus = null;

        if (sbId == null) {
            log.error("【体检风险化解V3】【岗中】体检风险缺少用户id,化解失败。riskId:{}", rId);
            return;
        }
        staffBaseInfo = staffBaseInfoService.getInfoUnDeFieldForRisk(sbId);
        if (staffBaseInfo == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }
        // The staff row is looked up by base info id and the risk's company id; its post status is
        // what the later rules compare with the risk's sub type.
        CStaff staff = staffService.getByBaseIdAndCidForRisk(sbId,risk.getCid());
        if (staff == null || staff.getPostStatus() == null || StrUtil.isBlank(PostStatusEnum.getName(staff.getPostStatus()))) {
            // no known post status: the risk is left as it is
            return;
        }
        postStatus = staff.getPostStatus();


        if (riskPostSubType == null) {
            log.error("【体检风险化解V3】【岗中】体检风险缺少riskPostSubType,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }
        if (weId == null) {
            log.error("【体检风险化解V3】【岗中】体检风险缺少wordExperienceId,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }
        workExperience = staffWorkExperienceService.getForRiskById(weId);
        if (workExperience == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }

        wePostStartTime = workExperience.getPostStartTime();
        wePostDepartureTime = workExperience.getPostDepartureTime();
        riskPostStartTime = risk.getPostStartTime() == null ? null : LocalDateTimeUtil.of(risk.getPostStartTime());
        riskPostDepartureTime = risk.getPostDepartureTime() == null ? null : LocalDateTimeUtil.of(risk.getPostDepartureTime());
        // For an on-post sub type, exam checks are later measured against now. For a departure sub
        // type they are measured against the departure time stored on the risk, which is why each
        // branch requires its own fields.
        if (riskPostSubType.equals(RiskPostSubStatusEnum.ON_POST.getValue())) {
            if (wePostStartTime == null) {
                log.error("【体检风险化解V3】【岗中】体检风险对应工作经历缺少上岗时间,化解失败。sbId{},riskId:{}", sbId, rId);
                return;
            }

            if (riskPostStartTime == null) {
                log.error("【体检风险化解V3】【岗中】体检风险缺少冗余的上岗时间，化解失败。sbId{},riskId:{}", sbId, rId);
                return;
            }
            referenceTime = currentTime;
        }
        if (riskPostSubType.equals(RiskPostSubStatusEnum.DT_POST.getValue())) {
            if (wePostStartTime == null) {
                log.error("【体检风险化解V3】【岗中】体检风险对应工作经历缺少上岗时间,化解失败。sbId{},riskId:{}", sbId, rId);
                return;
            }
            if (wePostDepartureTime == null) {
                log.error("【体检风险化解V3】【岗中】体检风险对应工作经历缺少离岗时间,化解失败。sbId{},riskId:{}", sbId, rId);
                return;
            }
            if (riskPostDepartureTime == null) {
                log.error("【体检风险化解V3】【岗中】体检风险缺少冗余的离岗时间，化解失败。sbId{},riskId:{}", sbId, rId);
                return;
            }
            // Uses the risk's stored departure time, not the work experience's; a change of date
            // between the two is caught by timeDiff below.
            referenceTime = riskPostDepartureTime;
        }

        if (isGenerateByData == 1) {
            if (hcId == null) {
                log.error("【体检风险化解V3】【岗中】体检风险缺少healthCheckDataId,化解失败。sbId{},riskId:{}", sbId, rId);
                return;
            }
            oldCheckData = healthCheckDataService.getInfoExEnForRisk(hcId);
            if (oldCheckData == null) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
                return;
            }
        }

        if (timeDiff(wePostStartTime, wePostDepartureTime, riskPostStartTime, riskPostDepartureTime)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, WORK_TIME_DIFF_DEFUSE_MEASURE));
            return;
        }

        // offset2 is two years after the post start, pulled back by SECOND_OF_90_DAY seconds.
        // While the current time is still before it, the risk is closed with the special defuse.
        LocalDateTime offset1 = LocalDateTimeUtil.offset(wePostStartTime, 2, ChronoUnit.YEARS);
        LocalDateTime offset2 = LocalDateTimeUtil.offset(offset1, -RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
        if (currentTime.isBefore(offset2)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
            return;
        }

        // A staff in the ON_POST or TP_NON_POST status contradicts a departure sub type, and a
        // staff in NON_POST contradicts an on-post sub type. Either mismatch closes the risk with
        // the post-status reassessment measure.
        if ((postStatus.equals(PostStatusEnum.ON_POST.getValue())
                || postStatus.equals(PostStatusEnum.TP_NON_POST.getValue())) &&
                riskPostSubType.equals(RiskPostSubStatusEnum.DT_POST.getValue())) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, POST_STATUS_DEFUSE_MEASURE));
            return;
        }

        if (postStatus.equals(PostStatusEnum.NON_POST.getValue())
                && riskPostSubType.equals(RiskPostSubStatusEnum.ON_POST.getValue())) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, POST_STATUS_DEFUSE_MEASURE));
            return;
        }

        // Applies to the departure sub type only: a departure before the trial-run time, or a post
        // held for less than two years, closes the risk. For example, a post started eighteen
        // months before departure lies after departure minus two years, so the risk is closed.
        if (riskPostSubType.equals(RiskPostSubStatusEnum.DT_POST.getValue())) {

            if (wePostDepartureTime.isBefore(RiskGenHCManagerV3.TRIAL_RUN_TIME)) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
                return;
            }

            if (wePostStartTime.isAfter(LocalDateTimeUtil.offset(wePostDepartureTime, -2, ChronoUnit.YEARS))) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
                return;
            }
        }

        // Skipped types stay open here as in the other passes, but because this check comes after
        // the post-status and elapsed-time rules, those rules can still close such risks above.
        if (isPassRiskType(risk)) {
            return;
        }

        // Same 240-day review rule as the other passes, using the original check record.
        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            LocalDate s = oldCheckData.getCheckDate();
            LocalDate e = LocalDate.from(add240Days(LocalDateTimeUtil.of(s)));
            CHealthCheckData lastData = healthCheckDataService.getLastDataForFcRisk(sbId, s, e);
            if (lastData != null && lastData.getResultCode() != null &&
                    !lastData.getResultCode().equals(HealthCheckResultEnum.FC.getValue())) {
                riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(rId));
            }
            return;
        }

        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            // The newest valid check is looked up relative to the reference time chosen from the
            // sub type.
            CHealthCheckData validData = riskGenHCManagerV3.getValidForOnJob(sbId, referenceTime);

            if (validData == null) {
                return;
            }
            boolean checkTimePass = RiskGenHCManagerV3.timeCheck(LocalDateTimeUtil.of(validData.getCheckDate()), referenceTime);
            // The condition reduces to checkTimePass or isGenerateByData == 0. A risk not built
            // from a record closes on any valid check, while one built from a record needs either
            // the time check or the warning comparison below.
            if (checkTimePass || (!checkTimePass && isGenerateByData == 0)) {
                riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(rId));
                return;
            }
            // Both warning types use the same reference time, so they differ only by check date.
            // The risk closes when the old check's level was RED or ACTIVATE_LAW and the newest
            // check's level is FIRST or YELLOW; any other pair leaves it open.
            Integer oldWarningType = RiskGenHCManagerV3.calculateWarnType(LocalDateTimeUtil.of(oldCheckData.getCheckDate()), referenceTime);
            Integer warningType = RiskGenHCManagerV3.calculateWarnType(LocalDateTimeUtil.of(validData.getCheckDate()), referenceTime);
            boolean newestWarningTypeIsFirstYellow = (warningType.equals(RiskWarningStatusEnum.FIRST.getValue())
                    || warningType.equals(RiskWarningStatusEnum.YELLOW.getValue()));

            boolean oldWarningTypeIsRedQdzf = (oldWarningType.equals(RiskWarningStatusEnum.RED.getValue())
                    || oldWarningType.equals(RiskWarningStatusEnum.ACTIVATE_LAW.getValue()));
            if (newestWarningTypeIsFirstYellow && oldWarningTypeIsRedQdzf) {
                riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(rId));
                return;
            }
        }
    }

    /**
     * 时间比较，入参为曾经生成风险时间，当前记录时间
     *
     * @return true when the dates recorded on the risk differ from those of the work experience
     */
    private boolean timeDiff(LocalDateTime wePostStartTime,
                             LocalDateTime wePostDepartureTime,
                             LocalDateTime riskPostStartTime,
                             LocalDateTime riskPostDepartureTime) {

        // Each time is cut to its date first, so a change within one day, such as 08:30 against
        // midnight, does not count. A missing time is replaced by epoch millisecond zero in the
        // system zone, so two missing values match each other while a missing and a present one
        // differ. All four then become epoch seconds for comparison.
        LocalDate wePostStartTimeTemp = wePostStartTime == null ? null : LocalDate.from(wePostStartTime);
        LocalDate wePostDepartureTimeTemp = wePostDepartureTime == null ? null : LocalDate.from(wePostDepartureTime);
        LocalDate riskPostStartTimeTemp = riskPostStartTime == null ? null : LocalDate.from(riskPostStartTime);
        LocalDate riskPostDepartureTimeTemp = riskPostDepartureTime == null ? null : LocalDate.from(riskPostDepartureTime);

        long riskPostStartSecond = LocalDateTimeUtil.of(riskPostStartTimeTemp == null ? LocalDateTimeUtil.of(0L) : riskPostStartTimeTemp).atZone(ZoneId.systemDefault()).toEpochSecond();
        long riskPostDepartureSecond = LocalDateTimeUtil.of(riskPostDepartureTimeTemp == null ? LocalDateTimeUtil.of(0L) : riskPostDepartureTimeTemp).atZone(ZoneId.systemDefault()).toEpochSecond();

        long workExperiencePostStartSecond = LocalDateTimeUtil.of(wePostStartTimeTemp == null ? LocalDateTimeUtil.of(0L) : wePostStartTimeTemp).atZone(ZoneId.systemDefault()).toEpochSecond();
        long workExperiencePostDepartureSecond = LocalDateTimeUtil.of(wePostDepartureTimeTemp == null ? LocalDateTimeUtil.of(0L) : wePostDepartureTimeTemp).atZone(ZoneId.systemDefault()).toEpochSecond();

        // Returns false only when both the start and the departure values agree. For example, a
        // risk with no stored departure paired with a work experience that has since gained one
        // returns true.
        if (riskPostStartSecond == workExperiencePostStartSecond
                && riskPostDepartureSecond == workExperiencePostDepartureSecond) {
            return false;
        }
        return true;
    }

    /**
     * Sends buffered decisions to the remote provider and empties the buffer in every case. A
     * failed batch is logged and dropped, not retried with the next one.
     */
    private void defuseList(List<RiskDefuseDto> riskDefuseDtoList) {
        try {
            // groupingBy rejects a null key, so every DTO needs an acceptance way; a null throws,
            // is logged below, and the batch is still cleared.
            Map<Integer, List<RiskDefuseDto>> riskDefuseDtoListMap = riskDefuseDtoList.stream().collect(Collectors.groupingBy(RiskDefuseDto::getAcceptanceWay));
            riskDefuseDtoListMap.forEach((acceptanceWay, list) -> {
                // DATA decisions go out as one call carrying all their risk ids.
                if (acceptanceWay.equals(RiskAcceptanceWayEnum.DATA.getValue())) {
                    ResolveRiskForCommonParam   defuseParam = new ResolveRiskForCommonParam();
                    defuseParam.setSourceIdList(list.stream().map(v -> v.getRiskId()).collect(Collectors.toList()));
                    defuseParam.setAcceptanceWay(acceptanceWay);
                    riskProvider.resolveRiskOfCommon(defuseParam);
                }
                // SPECIAL_FOREVER decisions are split further by reform measure so each call
                // carries a single measure; the literal string "NULL" is sent as no measure. Only
                // these two acceptance ways lead to a call.
                if (acceptanceWay.equals(RiskAcceptanceWayEnum.SPECIAL_FOREVER.getValue())) {
                    Map<String, List<RiskDefuseDto>> measureWayMap = list.stream().collect(Collectors.groupingBy(v -> v.getReformMeasure()));
                    measureWayMap.forEach((measure, specialList) -> {
                        ResolveRiskForCommonParam  defuseParam1 = new ResolveRiskForCommonParam();
                        defuseParam1.setSourceIdList(specialList.stream().map(v -> v.getRiskId()).collect(Collectors.toList()));
                        defuseParam1.setAcceptanceWay(acceptanceWay);
                        defuseParam1.setReformMeasure(measure.equals("NULL") ? null:measure);
                        riskProvider.resolveRiskOfCommon(defuseParam1);
                    });
                }
            });
        } catch (Exception e) {
            log.error("【体检风险化解】体检风险化解失败,e:{}", e);
        } finally {
            riskDefuseDtoList.clear();
        }

    }

    /**
     * Thin static delegates, so users of this class share the generator's date arithmetic.
     */
    public static LocalDateTime sub30Days(LocalDateTime time) {
        return RiskGenHCManagerV3.sub30Days(time);
    }

    public static LocalDateTime add90Days(LocalDateTime time) {
        return RiskGenHCManagerV3.add90Days(time);
    }

    /**
     * Unlike its siblings, this one is computed here: the time moved forward by SECOND_OF_240_DAY
     * seconds, which sets the review window's end.
     */
    public static LocalDateTime add240Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, RhoTimeEnum.SECOND_OF_240_DAY.getTime(), ChronoUnit.SECONDS);
    }

    public static LocalDateTime sub2Year(LocalDateTime time) {
        return RiskGenHCManagerV3.sub2Year(time);
    }

    public static LocalDateTime sub90Days(LocalDateTime time) {
        return RiskGenHCManagerV3.sub90Days(time);
    }

}
