/*
 * Builds health-check risk records for staff, grouped by company, for three stages: before taking
 * a post, while in post, and after leaving it. genHCRisk holds a Redisson lock and calls
 * genHCRiskLock, which runs genOne for each staff record; genOne calls the pre-job, on-job and
 * departure handlers in turn. Each handler picks one work experience per company and finds the
 * health-check data that counts for it. It then skips the case or appends an AddRiskForCommonParam
 * to the shared ParamCollect list. genBatch decrypts names, sends the list to the remote risk
 * provider and clears it, so the list is reused across batches.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.enums.RhoTimeEnum;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskCategoryEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostSubStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose final dependencies are constructor-injected through Lombok. The remote risk
 * provider is field-injected by Dubbo instead.
 */
@Slf4j
@Component

@RequiredArgsConstructor
public class RiskGenHCManagerV3 {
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

    private final ICStaffWorkExperienceService staffWorkExperienceService;
    private final IRiskBasicSourceCommonService riskBasicSourceService;
    private final ApplicationContext applicationContext;

    private final IRiskAcceptanceRecordCommonService riskAcceptanceRecordService;
    private final RedissonClient redissonClient;

    /**
     * Non-final so Dubbo can inject it after construction. genBatch uses it for the single remote
     * call that persists each batch.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Prefix of the distributed lock name. genHCRisk extends it with the method name, the year and
     * the area id.
     */
    private final static String LOCK_KEY = "RiskGenManager";
    private final static LocalDateTime LIMIT_TIME = LocalDateTimeUtil.offset(LocalDateTime.now(), -2, ChronoUnit.YEARS);

    private final static String WX = "WX";
    private final static String WJS = "WJS";
    private final static String YC = "YC";
    private final static String FY = "FY";
    /**
     * Year passed to every duplicate query, so an existing risk of the same staff, company and
     * type in this year stops a second one being generated.
     */
    public final static Integer CURR_YEAR = 2025;
    /**
     * Cutoff for all three stages. Pre-job and departure cases whose post start or departure time
     * is before it are skipped, and so are on-job cases for staff who left before it.
     */
    public final static LocalDateTime TRIAL_RUN_TIME = LocalDateTime.of(2025, 8, 14, 0, 0, 0);

    /**
     * Entry point for one year and area. Each distinct year and area pair gets its own lock, so
     * two runs for the same pair cannot overlap, while runs for different pairs can run in
     * parallel.
     */
    public void genHCRisk(RiskMangerGenParam param) {
        String name = "风险维护：体检风险-生成";
        String methodName = "genHCRisk()";
        log.debug(name + methodName + "start");
        // 分布式锁
        StringBuilder key = new StringBuilder();
        // The year and area id are appended with no separator between them. Year Y with area 7
        // gives "RiskGenManager_genHCRisk()_Y7".
        key.append(LOCK_KEY).append("_")
                .append(methodName).append("_")
                .append(param.getYear())
                .append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(key.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 second for the lock; the watchdog renews it while held. A run
            // that cannot get it in time only logs and generates nothing.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting for the lock reaches the caller as an unchecked
            // exception, and no risks are generated.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                // Any exception escaping the whole run is logged below. The early return still
                // passes through the finally block, so the lock is released on success too.
                genHCRiskLock(param);
                log.debug(name + methodName + "end");
                return;
            } catch (Exception e) {
                log.error("【体检风险生成V3】【整体】失败,e:{}", e);
            } finally {
                // Reached only when tryLock succeeded, so unlock is called only on a lock this
                // thread holds.
                lock.unlock();
            }
        } else {
            // Another run for the same year and area holds the lock longer than the one-second
            // wait, so this run does nothing.
            log.error(":{}：【体检风险生成V3】【锁超时】", LOCK_KEY);
        }
    }

    /**
     * Does the work without locking, so it should only be called directly when no overlapping run
     * for the same year and area is possible. Risks are sent in batches as the staff list is
     * walked.
     */
    public void genHCRiskLock(RiskMangerGenParam param) {
        LocalDateTime limitTime = null;
        // Staff selection for the given year and area is done by the service. An empty result
        // sends nothing.
        List<RiskStaffBaseInfo> entityList = staffBaseInfoService.getListForGenHcRisk(param);


        List<AddRiskForCommonParam> genInfoListParam = new ArrayList<>();
        List<Long> defuseInfoListParam = new ArrayList<>();
        // One collector shared by all staff in this run. Each stage handler appends to its list,
        // and genBatch empties it after every send.
        ParamCollect paramCollect = new ParamCollect(genInfoListParam, defuseInfoListParam);

        for (RiskStaffBaseInfo staffBaseInfo : entityList) {
            try {
                // Failures are isolated per staff record, so one bad record does not stop the rest
                // of the area.
                genOne(staffBaseInfo, paramCollect);
            } catch (Exception e) {
                log.error("【体检风险生成V3】【单个】体检生成失败:sbId:{},e:{}", staffBaseInfo.getId(), e);
            }
            // The size is checked only after a whole staff record is processed. One record can add
            // several entries (three stages times several companies), so a batch may go somewhat
            // over 500.
            if (paramCollect.getGenInfoListParam().size() >= 500) {
                genBatch(paramCollect);
            }
        }
        // Sends the remainder. An empty list skips the remote call.
        if (CollUtil.isNotEmpty(paramCollect.getGenInfoListParam())) {
            genBatch(paramCollect);
        }
    }

    /**
     * 风险生成
     */
    public void genBatch(ParamCollect paramCollect) {
        // Sends and clears the collected list. The finally block empties it whether or not the
        // call succeeds, so a failed batch is logged and not resent, and the next batch starts
        // empty.
        try {
            // 解密
            for (AddRiskForCommonParam param : paramCollect.getGenInfoListParam()) {
                try {
                    // Names are decrypted in place just before sending, so the handlers can fill
                    // subBusinessName with the stored encrypted value.
                    String subBusinessNameDe = SpringEncryptUtils.decrypt(param.getSubBusinessName());
                    // A decrypted value that is null or whitespace is replaced by a fixed
                    // placeholder name, so the provider always receives a non-blank name.
                    param.setSubBusinessName(StrUtil.isBlank(subBusinessNameDe) ? "未知姓名" : subBusinessNameDe);
                } catch (Exception e) {
                    // If decryption throws, the entry keeps its encrypted name and is still sent
                    // with the batch.
                    log.error("【体检风险生成V3】【姓名解密失败】sbId:{},sbName:{}, riskType:{}",
                            param.getSubBusinessId(), param.getSubBusinessName(), param.getType(), e);
                }
            }
            // A single remote call for the whole batch. If it throws, the entire batch is lost to
            // the catch and finally below.
            riskProvider.genRiskOfCommon(paramCollect.getGenInfoListParam());
        } catch (Exception e) {
            log.error("【体检风险生成V3】体检风险生成失败:{}", e);
        } finally {
            paramCollect.getGenInfoListParam().clear();
        }
    }


    /**
     * Runs the pre-job, on-job and departure stages in that order, each in its own try. A failure
     * in one stage does not stop the next, and entries a stage added before failing stay in the
     * list.
     */
    private void genOne(RiskStaffBaseInfo staffBaseInfo, ParamCollect paramCollect) {
        // ==========================   岗前
        try {
            // Pre-job entries are appended first, so they come first in the batch for this staff
            // record.
            genPreJob(staffBaseInfo, paramCollect);
        } catch (Exception e) {
            log.error("【体检风险生成V3】【岗前】风险生成失败异常baseId:{}，异常如下：:{}", staffBaseInfo.getId(), e);
        }
        // ==========================   岗中
        try {
            genOnJob(staffBaseInfo, paramCollect);
        } catch (Exception e) {
            log.error("【体检风险生成V3】【岗中】风险生成失败异常baseId:{}，异常如下：:{}", staffBaseInfo.getId(), e);
        }
        // ==========================   离岗
        try {
            genDtJob(staffBaseInfo, paramCollect);
        } catch (Exception e) {
            log.error("【体检风险生成V3】【离岗】风险生成失败异常baseId:{}，异常如下：:{}", staffBaseInfo.getId(), e);
        }
    }

    /**
     * 处理岗前的风险
     */
    private void genPreJob(RiskStaffBaseInfo staffBaseInfo, ParamCollect paramCollect) {
        // Adds to the collector's own list, so entries are visible to genHCRiskLock's size check
        // without being returned.
        List<AddRiskForCommonParam> genInfoListParam = paramCollect.getGenInfoListParam();
        // 工作经历按照cid分组      筛选最新一条即可
        List<CStaffWorkExperience> workExperienceList = staffWorkExperienceService.getWorkExperienceListForPreJobRisk(staffBaseInfo.getId());
        // Grouping by company means at most one pre-job entry per company per staff record per
        // run. A null cid would make groupingBy throw and abort this stage for the staff record.
        Map<Long, List<CStaffWorkExperience>> weListMap = workExperienceList.stream().collect(Collectors.groupingBy(CStaffWorkExperience::getCid));

        /*
         * 风险关联信息
         * */
        Long sbId = staffBaseInfo.getId();

        String sbName = staffBaseInfo.getName();
        Integer riskPostType = RiskPostStatusEnum.PRE_POST.getValue();


        for (Map.Entry<Long, List<CStaffWorkExperience>> longListEntry : weListMap.entrySet()) {
            Long cid = longListEntry.getKey();
            List<CStaffWorkExperience> weList = longListEntry.getValue();
            // 筛选上岗时间最大的
            Collections.sort(weList, Comparator.comparing(CStaffWorkExperience::getPostStartTime, Comparator.nullsLast(Comparator.reverseOrder())));
            // After sorting, the latest start time comes first, with null start times moved to the
            // end. A null here therefore means every experience for that company lacks a start
            // time.
            CStaffWorkExperience we = weList.get(0);

            Long weId = we.getId();
            LocalDateTime postStartTime = we.getPostStartTime();
            LocalDateTime postDepartureTime = we.getPostDepartureTime();

            if (postStartTime == null) {
                log.error("【体检风险生成V3】【岗前】工作经历上岗始时间为空，风险生成失败:sbId:{},cid:{},weId:{}", sbId, cid, we.getId());
                continue;
            }
            // 不在统计范围内：早于试运行时间
            if (postStartTime.isBefore(TRIAL_RUN_TIME)) {
                continue;
            }


            // Returns the later of the departure-type check and the pre-job-type check around the
            // start time, or null when neither exists. Null leads to the no-data branch below.
            CHealthCheckData validData = getValidDataForPreJob(sbId, postStartTime);
            if (validData != null) {
                // The result code decides both whether this is an abnormal result and which risk
                // type it maps to. Normal results produce nothing in this stage.
                boolean isError = HealthCheckResultEnum.isError(validData.getResultCode());
                Integer riskType = HealthCheckResultEnum.getRiskTypeCode(validData.getResultCode());

                if (!isError) {
                    continue;
                }

                // 【岗前】检测是否有补充材料
                if (checkSupportingDocuments(sbId, riskType,riskPostType)) {
                    // Checked before the FC and duplicate queries, so an accepted supporting
                    // document stops the case without further queries.
                    continue;
                }


                // FC数据：检查日期+240日内最新数据已不是FC时不生成风险
                if (validData.getResultCode().equals(HealthCheckResultEnum.FC.getValue())) {
                    // For an FC result, looks for the latest data within 240 days of the check
                    // date. If that data has a non-null code other than FC, the FC result is
                    // treated as resolved and skipped. No data, or a null code, still generates.
                    LocalDate s = validData.getCheckDate();
                    LocalDate e = LocalDate.from(add240Days(LocalDateTimeUtil.of(s)));
                    CHealthCheckData lastData = healthCheckDataService.getLastDataForFcRisk(staffBaseInfo.getId(), s, e);
                    if (lastData != null && lastData.getResultCode() != null && !lastData.getResultCode().equals(HealthCheckResultEnum.FC.getValue())) {
                        continue;
                    }
                }
                // 查询是否有异常的风险生成过 且 风险生成时间是本年度 去重
                List<Long> oldExceptionRiskList = riskBasicSourceService.getHCExceptionRiskForGenPreJobRiskTask(sbId, cid, riskType, CURR_YEAR);
                // Duplicate guard: an abnormal-result risk of the same type for this staff and
                // company in CURR_YEAR stops a second one.
                if (CollUtil.isNotEmpty(oldExceptionRiskList)) {
                    continue;
                }
                // 生成对应结果风险
                AddRiskForCommonParam genParam = new AddRiskForCommonParam();

                Long businessId = validData.getId();
                Long subBusinessId = sbId;

                String subBusinessName = sbName;
                // Only abnormal results reach this point, so the category is always ERROR_SIX
                // here.
                Integer category = isError ? RiskCategoryEnum.ERROR_SIX.getValue() : RiskCategoryEnum.COMMON_EIGHT.getValue();
                LocalDate startTime = validData.getCheckDate();
                // 1 marks a risk backed by a health-check record, whose id is the business id. The
                // no-data branch uses 0 and a null business id.
                Integer isGenerateByData = 1;

                genParam.setCid(cid);
                genParam.setThirdOrgId(null);
                genParam.setBusinessId(businessId);

                genParam.setSubBusinessId(subBusinessId);
                genParam.setSubBusinessName(subBusinessName);
                genParam.setName(null);
                genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                genParam.setCategory(category);
                genParam.setType(riskType);
                genParam.setPostType(riskPostType);
                genParam.setPostSubType(null);
                // postStartTime is known to be non-null here because of the earlier guard. The
                // null checks only matter for the departure time.
                genParam.setPostStartTime(postStartTime == null ? null : LocalDate.from(postStartTime));
                genParam.setPostDepartureTime(postDepartureTime == null ? null : LocalDate.from(postDepartureTime));

                genParam.setWorkExperienceId(weId);

                genParam.setFinderName("定时任务");
                genParam.setDescription(null);
                genParam.setFiles(null);
                genParam.setStartTime(startTime);

                genParam.setExpireTime(null);
                genParam.setRequireFinishTime(null);
                genParam.setIsGenerateByData(isGenerateByData);

                // Queued only. Nothing is sent until the batch reaches the threshold or the run
                // ends.
                genInfoListParam.add(genParam);
            } else {
                // 如果为空的
                Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();

                // 【岗前】检测是否有补充材料
                if (checkSupportingDocuments(sbId, riskType,riskPostType)) {
                    continue;
                }

                // 本年度已有体检风险则去重
                List<Long> oldNormalRiskList = riskBasicSourceService.getAllHCNormalRiskForGenPreJobRiskTask(sbId, cid, CURR_YEAR);
                if (CollUtil.isNotEmpty(oldNormalRiskList)) {
                    continue;
                }

                // 生成无数据风险
                AddRiskForCommonParam genParam = new AddRiskForCommonParam();

                // No health-check record backs this risk, so no business id is set.
                Long businessId = null;
                Long subBusinessId = sbId;

                Integer category = RiskCategoryEnum.COMMON_EIGHT.getValue();
                String subBusinessName = sbName;
                // With no check date available, the risk starts on the post start date.
                LocalDate startTime = LocalDate.from(postStartTime);
                Integer isGenerateByData = 0;

                genParam.setCid(cid);
                genParam.setThirdOrgId(null);
                genParam.setBusinessId(businessId);

                genParam.setSubBusinessId(subBusinessId);
                genParam.setSubBusinessName(subBusinessName);
                genParam.setName(null);
                genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                genParam.setCategory(category);
                genParam.setType(riskType);
                genParam.setPostType(riskPostType);
                genParam.setPostSubType(null);
                genParam.setPostStartTime(postStartTime == null ? null : LocalDate.from(postStartTime));
                genParam.setPostDepartureTime(postDepartureTime == null ? null : LocalDate.from(postDepartureTime));

                genParam.setWorkExperienceId(weId);

                genParam.setFinderName("定时任务");
                genParam.setDescription(null);
                genParam.setFiles(null);
                genParam.setStartTime(startTime);

                genParam.setExpireTime(null);
                genParam.setRequireFinishTime(null);
                genParam.setIsGenerateByData(isGenerateByData);

                // The no-data pre-job risk uses the general physical-examination type and never an
                // abnormal-result type.
                genInfoListParam.add(genParam);

            }

        }
    }

    /**
     * Finds the check data that counts for a post starting at the given time. It compares two
     * queries and keeps the later one.
     */
    public CHealthCheckData getValidDataForPreJob(Long sbId, LocalDateTime wePostStartTime) {
        // Departure-type data is looked up only in the 90-day span before the start time.
        LocalDateTime start = sub90Days(wePostStartTime);
        LocalDateTime end = wePostStartTime;
        CHealthCheckData lastPostHealthCheckData = healthCheckDataService.getLastDtHealthCheckDataForRiskPreJob(sbId, start, end);
        LocalDateTime start1 = sub90Days(wePostStartTime);
        LocalDateTime end1 = add90Days(wePostStartTime);
        // Pre-job data may fall up to 90 days on either side of the start time.
        CHealthCheckData lastPreHealthCheckData = healthCheckDataService.getLastPreHealthCheckDataForRiskPreJob(sbId, start1, end1);
        CHealthCheckData validData = null;
        // Picks the later check date. On equal dates isBefore is false, so pre-job data wins. A
        // departure check dated after the pre-job check is used instead.
        if (lastPreHealthCheckData != null && lastPostHealthCheckData != null) {
            validData = lastPreHealthCheckData.getCheckDate().isBefore(lastPostHealthCheckData.getCheckDate()) ? lastPostHealthCheckData : lastPreHealthCheckData;
        } else if (lastPreHealthCheckData != null) {
            validData = lastPreHealthCheckData;
        } else if (lastPostHealthCheckData != null) {
            validData = lastPostHealthCheckData;
        }
        return validData;
    }

    /**
     * 离岗的风险处理
     */
    private void genDtJob(RiskStaffBaseInfo staffBaseInfo, ParamCollect paramCollect) {
        // Same flow as the pre-job stage, but keyed on departure time and using departure-type
        // check data.
        List<AddRiskForCommonParam> genInfoListParam = paramCollect.getGenInfoListParam();
        // 工作经历按照cid分组      筛选最新一条即可
        List<CStaffWorkExperience> workExperienceList = staffWorkExperienceService.getWorkExperienceListForDtJobRisk(staffBaseInfo.getId());
        // One departure entry at most per company per staff record per run.
        Map<Long, List<CStaffWorkExperience>> weListMap = workExperienceList.stream().collect(Collectors.groupingBy(CStaffWorkExperience::getCid));

        /*
         * 风险关联信息
         * */
        Long sbId = staffBaseInfo.getId();

        String sbName = staffBaseInfo.getName();
        Integer riskPostType = RiskPostStatusEnum.DT_POST.getValue();

        for (Map.Entry<Long, List<CStaffWorkExperience>> longListEntry : weListMap.entrySet()) {
            Long cid = longListEntry.getKey();
            List<CStaffWorkExperience> weList = longListEntry.getValue();
            // 筛选离岗时间最大的
            Collections.sort(weList, Comparator.comparing(CStaffWorkExperience::getPostDepartureTime, Comparator.nullsLast(Comparator.reverseOrder())));
            // The latest departure time comes first and nulls go last. A null here means every
            // experience for that company lacks a departure time.
            CStaffWorkExperience we = weList.get(0);

            Long weId = we.getId();
            LocalDateTime postStartTime = we.getPostStartTime();
            LocalDateTime postDepartureTime = we.getPostDepartureTime();

            if (postDepartureTime == null) {
                log.error("【体检风险生成V3】【离岗】工作经历离岗始时间为空，风险生成失败:sbId:{},cid:{},weId:{}", sbId, cid, we.getId());
                continue;
            }
            // 不在统计范围内：早于试运行时间
            if (postDepartureTime.isBefore(TRIAL_RUN_TIME)) {
                continue;
            }

            // Uses only departure-type data within 90 days either side of the departure time. Null
            // leads to the no-data branch.
            CHealthCheckData validData = getValidForDtJob(sbId, postDepartureTime);
            if (validData != null) {
                boolean isError = HealthCheckResultEnum.isError(validData.getResultCode());
                if (!isError) {
                    continue;
                }

                if (!isError) {
                    continue;
                }

                // Risk type comes from the result code, as in the pre-job stage. Category below is
                // always ERROR_SIX because normal results have already been skipped.
                Integer riskType = HealthCheckResultEnum.getRiskTypeCode(validData.getResultCode());

                // 【离岗】检测是否有补充材料
                if (checkSupportingDocuments(sbId, riskType,riskPostType)) {
                    continue;
                }

                // FC数据：检查日期+240日内最新数据已不是FC时不生成风险
                if (validData.getResultCode().equals(HealthCheckResultEnum.FC.getValue())) {
                    LocalDate s = validData.getCheckDate();
                    LocalDate e = LocalDate.from(add240Days(LocalDateTimeUtil.of(s)));
                    CHealthCheckData lastData = healthCheckDataService.getLastDataForFcRisk(staffBaseInfo.getId(), s, e);
                    if (lastData != null && lastData.getResultCode() != null && !lastData.getResultCode().equals(HealthCheckResultEnum.FC.getValue())) {
                        continue;
                    }
                }

                // 查询本年度所有体检异常（防止重复生成风险）
                List<Long> oldExceptionRiskList = riskBasicSourceService.getHCExceptionRiskForGenDtJobRiskTask(sbId, cid, riskType, CURR_YEAR);
                // Duplicate guard for departure abnormal risks of this type in CURR_YEAR.
                if (CollUtil.isNotEmpty(oldExceptionRiskList)) {
                    continue;
                }
                // 生成对应结果风险
                AddRiskForCommonParam genParam = new AddRiskForCommonParam();

                Long businessId = validData.getId();
                Long subBusinessId = sbId;

                String subBusinessName = sbName;
                Integer category = isError ? RiskCategoryEnum.ERROR_SIX.getValue() : RiskCategoryEnum.COMMON_EIGHT.getValue();
                LocalDate startTime = validData.getCheckDate();
                Integer isGenerateByData = 1;

                genParam.setCid(cid);
                genParam.setThirdOrgId(null);
                genParam.setBusinessId(businessId);

                genParam.setSubBusinessId(subBusinessId);
                genParam.setSubBusinessName(subBusinessName);
                genParam.setName(null);
                genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                genParam.setCategory(category);
                genParam.setType(riskType);
                genParam.setPostType(riskPostType);
                genParam.setPostSubType(null);
                genParam.setPostStartTime(postStartTime == null ? null : LocalDate.from(postStartTime));
                genParam.setPostDepartureTime(postDepartureTime == null ? null : LocalDate.from(postDepartureTime));

                genParam.setWorkExperienceId(weId);

                genParam.setFinderName("定时任务");
                genParam.setDescription(null);
                genParam.setFiles(null);
                genParam.setStartTime(startTime);

                genParam.setExpireTime(null);
                genParam.setRequireFinishTime(null);
                genParam.setIsGenerateByData(isGenerateByData);

                genInfoListParam.add(genParam);
            } else {
                // 如果为空的
                Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();

                // 【离岗】检测是否有补充材料
                if (checkSupportingDocuments(sbId, riskType,riskPostType)) {
                    continue;
                }

                // 查询本年度所有体检报告（防止重复生成）
                List<Long> oldNormalRiskList = riskBasicSourceService.getAllHCNormalRiskForGenDtJobRiskTask(sbId, cid, CURR_YEAR);
                if (CollUtil.isNotEmpty(oldNormalRiskList)) {
                    continue;
                }

                // 生成无数据风险
                AddRiskForCommonParam genParam = new AddRiskForCommonParam();

                Long businessId = null;
                Long subBusinessId = sbId;
                Integer category = RiskCategoryEnum.COMMON_EIGHT.getValue();
                String subBusinessName = sbName;
                // A no-data departure risk starts on the departure date.
                LocalDate startTime = LocalDate.from(postDepartureTime);
                Integer isGenerateByData = 0;

                genParam.setCid(cid);
                genParam.setThirdOrgId(null);
                genParam.setBusinessId(businessId);

                genParam.setSubBusinessId(subBusinessId);
                genParam.setSubBusinessName(subBusinessName);
                genParam.setName(null);
                genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                genParam.setCategory(category);
                genParam.setType(riskType);
                genParam.setPostType(riskPostType);
                genParam.setPostSubType(null);
                genParam.setPostStartTime(postStartTime == null ? null : LocalDate.from(postStartTime));
                genParam.setPostDepartureTime(postDepartureTime == null ? null : LocalDate.from(postDepartureTime));

                genParam.setWorkExperienceId(weId);

                genParam.setFinderName("定时任务");
                genParam.setDescription(null);
                genParam.setFiles(null);
                genParam.setStartTime(startTime);

                genParam.setExpireTime(null);
                genParam.setRequireFinishTime(null);
                genParam.setIsGenerateByData(isGenerateByData);

                // Post start time may be null here, since this stage only requires a departure
                // time.
                genInfoListParam.add(genParam);

            }

        }
    }

    /**
     * Departure data within 90 days before or after the departure time, as chosen by the service.
     * The window is symmetric, unlike the pre-job lookup.
     */
    public CHealthCheckData getValidForDtJob(Long sbId, LocalDateTime wePostDepartureTime) {
        LocalDateTime start = sub90Days(wePostDepartureTime);
        LocalDateTime end = add90Days(wePostDepartureTime);
        CHealthCheckData validData = healthCheckDataService.getLastDtHealthCheckDataForRiskDtJob(sbId, start, end);
        return validData;
    }

    /**
     * 处理岗中的风险
     */
    private void genOnJob(RiskStaffBaseInfo staffBaseInfo, ParamCollect paramCollect) {
        // Periodic in-post stage. Staff who have left are still checked against their departure
        // time, and current staff against now.
        List<AddRiskForCommonParam> genInfoListParam = paramCollect.getGenInfoListParam();
        // 工作经历按照cid分组      筛选最新一条即可
        List<CStaffWorkExperience> workExperienceList = staffWorkExperienceService.getWorkExperienceListForOnJobRisk(staffBaseInfo.getId());
        Map<Long, List<CStaffWorkExperience>> weListMap = workExperienceList.stream().collect(Collectors.groupingBy(CStaffWorkExperience::getCid));

        /*
         * 风险关联信息
         * */
        Long sbId = staffBaseInfo.getId();

        String sbName = staffBaseInfo.getName();
        Integer riskPostType = RiskPostStatusEnum.ON_POST.getValue();

        for (Map.Entry<Long, List<CStaffWorkExperience>> longListEntry : weListMap.entrySet()) {
            Long cid = longListEntry.getKey();
            List<CStaffWorkExperience> weList = longListEntry.getValue();
            // 筛选上岗时间最大的
            Collections.sort(weList, Comparator.comparing(CStaffWorkExperience::getPostStartTime, Comparator.nullsLast(Comparator.reverseOrder())));
            CStaffWorkExperience we = weList.get(0);

            Long weId = we.getId();
            LocalDateTime postStartTime = we.getPostStartTime();
            LocalDateTime postDepartureTime = we.getPostDepartureTime();
            // Taken once per company, so the window checks and the special-warning flag use the
            // same instant.
            LocalDateTime currentTime = LocalDateTime.now();


            Integer postStatus = null;
            LocalDate checkData = null;
            Integer riskSubPostType = null;

            // Current post status comes from the staff-to-company record, not from the work
            // experience. Without that record the company is skipped.
            CStaff staff = staffService.getByBaseIdAndCidForRisk(sbId, cid);
            if (staff == null) {
                log.error("【体检风险生成V3】【岗中】无法获取用户与医院关联，风险生成失败:sbId:{},cid:{}", sbId, cid);
                continue;
            }
            postStatus = staff.getPostStatus();
            // A status code with no name in PostStatusEnum is rejected before it can be used in
            // the sub-type or the window checks.
            if (StrUtil.isBlank(PostStatusEnum.getName(postStatus))) {
                log.error("【体检风险生成V3】【岗中】岗位状态码不存在，风险生成失败:sbId:{},cid:{},postStatus:{}", sbId, cid, postStatus);
                continue;
            }
            // A NON_POST status maps to the departure sub-type, and every other valid status maps
            // to the in-post sub-type. Only this stage sets a post sub-type.
            riskSubPostType = postStatus.equals(PostStatusEnum.NON_POST.getValue()) ? RiskPostSubStatusEnum.DT_POST.getValue() : RiskPostSubStatusEnum.ON_POST.getValue();


            if (postStartTime == null) {
                log.error("【体检风险生成V3】【岗中】工作经历上岗始时间为空，风险生成失败:sbId:{},cid:{},weId:{}", sbId, cid, weId);
                continue;
            }

            // This guard must come first, because the window check below dereferences
            // postDepartureTime whenever the status is NON_POST.
            if (postDepartureTime == null && postStatus.equals(PostStatusEnum.NON_POST.getValue())) {
                log.error("【体检风险生成V3】【岗中】离岗状态生成岗中风险时，需要离岗时间，离岗时间获取失败，风险生成失败:sbId:{},cid:{},weId:{}", sbId, cid, weId);
                continue;
            }

            // 上岗时间+2年-90日
            LocalDateTime offset1 = LocalDateTimeUtil.offset(postStartTime, 2, ChronoUnit.YEARS);
            // offset2 is the start of the period just before two full years in post; offset1 is
            // the two-year mark itself. A post started at time T gives offset1 = T+2y and offset2
            // = T+2y minus the SECOND_OF_90_DAY span.
            LocalDateTime offset2 = LocalDateTimeUtil.offset(offset1, -RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);


            // 不在统计范围内：未到上岗满两年前90日，或离岗状态下离岗早于试运行时间、在岗不足两年
            if (currentTime.isBefore(offset2) || (postStatus.equals(PostStatusEnum.NON_POST.getValue())
                    && (postDepartureTime.isBefore(TRIAL_RUN_TIME)
                    || postStartTime.isAfter(LocalDateTimeUtil.offset(postDepartureTime, -2, ChronoUnit.YEARS)))
            )
            ) {
                // Example: a post started one year ago has now before offset2 and is skipped.
                // Someone who left before the trial cutoff, or left less than two years after
                // starting, is also skipped.
                continue;
            }

            // 离岗状态以离岗时间为参考时间，否则以当前时间
            LocalDateTime referenceTime = postStatus.equals(PostStatusEnum.NON_POST.getValue()) ? postDepartureTime : currentTime;


            // 获取参考时间前两年内的岗中有效数据
            CHealthCheckData validData = getValidForOnJob(sbId, referenceTime);

            // The latest on-job data from the two years before the reference time. Null means no
            // such data and goes to the no-data branch.
            if (validData != null) {
                String checkResultCode = null;

                checkResultCode = validData.getResultCode();
                checkData = validData.getCheckDate();
                boolean isError = HealthCheckResultEnum.isError(validData.getResultCode());

                // 正常且在有效期内：不生成
                boolean timeCheckPass = timeCheck(LocalDateTimeUtil.of(validData.getCheckDate()), referenceTime);
                // timeCheck is true only when the check's two-year expiry is more than the
                // SECOND_OF_90_DAY span after the reference time. Expiry within that span, or
                // already past, counts as out of validity.
                if (!isError && timeCheckPass) {
                    continue;
                }

                // 正常但已超有效期：生成体检风险
                if (!isError && !timeCheckPass) {
                    // A normal result that is about to expire, or has expired, becomes a
                    // physical-examination risk tied to that check record.
                    Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();
                    // 查询本年度所有体检报告（防止重复生成）
                    List<Long> oldNormalRiskList = riskBasicSourceService.getAllHCNormalRiskForGenOnJobRiskTask(sbId, cid, CURR_YEAR);
                    // In this branch the duplicate query runs before the supporting-document
                    // check; in the other branches the order is reversed. The outcome is the same
                    // either way, since both checks only skip.
                    if (CollUtil.isNotEmpty(oldNormalRiskList)) {
                        continue;
                    }

                    // 【岗中】检测是否有补充材料
                    if (checkSupportingDocuments(sbId, riskType,riskPostType)) {
                        continue;
                    }

                    // 生成对应结果风险
                    AddRiskForCommonParam genParam = new AddRiskForCommonParam();

                    // Business id points to the aging normal check. isError is false here, so the
                    // category is COMMON_EIGHT.
                    Long businessId = validData.getId();
                    Long subBusinessId = sbId;

                    String subBusinessName = sbName;
                    Integer category = isError ? RiskCategoryEnum.ERROR_SIX.getValue() : RiskCategoryEnum.COMMON_EIGHT.getValue();
                    LocalDate startTime = validData.getCheckDate();
                    Integer isGenerateByData = 1;

                    genParam.setCid(cid);
                    genParam.setThirdOrgId(null);
                    genParam.setBusinessId(businessId);

                    genParam.setSubBusinessId(subBusinessId);
                    genParam.setSubBusinessName(subBusinessName);
                    genParam.setName(null);
                    genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                    genParam.setCategory(category);
                    genParam.setType(riskType);
                    genParam.setPostType(riskPostType);
                    genParam.setPostSubType(riskSubPostType);
                    genParam.setPostStartTime(postStartTime == null ? null : LocalDate.from(postStartTime));
                    genParam.setPostDepartureTime(postDepartureTime == null ? null : LocalDate.from(postDepartureTime));

                    genParam.setWorkExperienceId(weId);

                    genParam.setFinderName("定时任务");
                    genParam.setDescription(null);
                    genParam.setFiles(null);
                    genParam.setStartTime(startTime);

                    genParam.setExpireTime(null);
                    genParam.setRequireFinishTime(null);
                    genParam.setIsGenerateByData(isGenerateByData);

                    genInfoListParam.add(genParam);
                    // Stops here so a normal result never reaches the abnormal branch below.
                    continue;
                }

                // 异常数据：生成异常风险（本年度去重）
                if (isError) {

                    // Abnormal on-job results are raised regardless of how old the check is within
                    // the two-year query window.
                    Integer riskType = HealthCheckResultEnum.getRiskTypeCode(checkResultCode);

                    // 【岗中】检测是否有补充材料
                    if (checkSupportingDocuments(sbId, riskType,riskPostType)) {
                        continue;
                    }

                    // FC数据：检查日期+240日内最新数据已不是FC时不生成风险
                    if (checkResultCode.equals(HealthCheckResultEnum.FC.getValue())) {
                        // checkData was set from this record above, so the 240-day FC follow-up
                        // window starts at its check date.
                        LocalDate start = checkData;
                        LocalDate end = LocalDate.from(add240Days(LocalDateTimeUtil.of(start)));
                        CHealthCheckData lastData = healthCheckDataService.getLastDataForFcRisk(staffBaseInfo.getId(), start, end);
                        if (lastData != null && lastData.getResultCode() != null && !lastData.getResultCode().equals(HealthCheckResultEnum.FC.getValue())) {
                            continue;
                        }
                    }

                    // 查询本年度所有体检异常（防止重复生成风险）
                    List<Long> oldExceptionRiskList = riskBasicSourceService.getHCExceptionRiskForGenOnJobRiskTask(sbId, cid, riskType, CURR_YEAR);
                    // Duplicate guard for on-job abnormal risks of this type for this staff and
                    // company in CURR_YEAR.
                    if (CollUtil.isNotEmpty(oldExceptionRiskList)) {
                        continue;
                    }

                    // 生成对应结果风险
                    AddRiskForCommonParam genParam = new AddRiskForCommonParam();

                    Long businessId = validData.getId();
                    Long subBusinessId = sbId;

                    String subBusinessName = sbName;
                    Integer category = isError ? RiskCategoryEnum.ERROR_SIX.getValue() : RiskCategoryEnum.COMMON_EIGHT.getValue();
                    LocalDate startTime = validData.getCheckDate();
                    Integer isGenerateByData = 1;

                    genParam.setCid(cid);
                    genParam.setThirdOrgId(null);
                    genParam.setBusinessId(businessId);

                    genParam.setSubBusinessId(subBusinessId);
                    genParam.setSubBusinessName(subBusinessName);
                    genParam.setName(null);
                    genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                    genParam.setCategory(category);
                    genParam.setType(riskType);
                    genParam.setPostType(riskPostType);
                    genParam.setPostSubType(riskSubPostType);
                    genParam.setPostStartTime(postStartTime == null ? null : LocalDate.from(postStartTime));
                    genParam.setPostDepartureTime(postDepartureTime == null ? null : LocalDate.from(postDepartureTime));

                    genParam.setWorkExperienceId(weId);

                    genParam.setFinderName("定时任务");
                    genParam.setDescription(null);
                    genParam.setFiles(null);
                    genParam.setStartTime(startTime);

                    genParam.setExpireTime(null);
                    genParam.setRequireFinishTime(null);
                    genParam.setIsGenerateByData(isGenerateByData);

                    genInfoListParam.add(genParam);

                }
            } else {
                // 无有效数据：生成无数据风险
                Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();

                // 【岗中】检测是否有补充材料
                if (checkSupportingDocuments(sbId, riskType,riskPostType)) {
                    continue;
                }

                // 查询本年度所有体检报告（防止重复生成）
                List<Long> oldNormalRiskList = riskBasicSourceService.getAllHCNormalRiskForGenOnJobRiskTask(sbId, cid, CURR_YEAR);
                if (CollUtil.isNotEmpty(oldNormalRiskList)) {
                    continue;
                }

                // 生成无数据风险
                AddRiskForCommonParam genParam = new AddRiskForCommonParam();

                Long businessId = null;
                Long subBusinessId = sbId;
                Integer category = RiskCategoryEnum.COMMON_EIGHT.getValue();

                String subBusinessName = sbName;
                // With no check data, the risk starts at the reference time: the departure date
                // for staff who have left, otherwise today.
                LocalDate startTime = LocalDate.from(referenceTime);
                Integer isGenerateByData = 0;
                Integer healthSpecialWarning = 0;
                // 处于上岗满两年前90日内时标记特殊提示
                if (!currentTime.isBefore(offset2) && currentTime.isBefore(offset1)) {
                    // Set only while now lies in [offset2, offset1), the final 90-day span before
                    // two years in post. Later runs, or left staff whose reference is their
                    // departure, may still generate but with flag 0.
                    healthSpecialWarning = 1;
                }
                genParam.setCid(cid);
                genParam.setThirdOrgId(null);
                genParam.setBusinessId(businessId);

                genParam.setSubBusinessId(subBusinessId);
                genParam.setSubBusinessName(subBusinessName);
                genParam.setName(null);
                genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                genParam.setCategory(category);
                genParam.setType(riskType);
                genParam.setPostType(riskPostType);
                genParam.setPostSubType(riskSubPostType);
                genParam.setPostStartTime(postStartTime == null ? null : LocalDate.from(postStartTime));
                genParam.setPostDepartureTime(postDepartureTime == null ? null : LocalDate.from(postDepartureTime));

                genParam.setWorkExperienceId(weId);

                genParam.setFinderName("定时任务");
                genParam.setDescription(null);
                genParam.setFiles(null);
                genParam.setStartTime(startTime);

                genParam.setExpireTime(null);
                genParam.setRequireFinishTime(null);
                genParam.setIsGenerateByData(isGenerateByData);
                // Only the on-job no-data risk sets this flag. All other entries leave it unset.
                genParam.setHealthSpecialWarning(healthSpecialWarning);

                genInfoListParam.add(genParam);

            }

        }
    }


    // ================================= 工具方法


    /**
     * 校验是否有补充材料
     */
    private boolean checkSupportingDocuments(Long sbId, Integer riskType,Integer riskPostType) {
        // The service picks the acceptance record for this staff, risk type and post stage. Only
        // its acceptance way is read here.
        RRiskAcceptanceRecord validSupportingDocumentsHcRisk = riskAcceptanceRecordService.getValidSupportingDocumentsHcRisk(sbId, riskType,riskPostType);
        if (validSupportingDocumentsHcRisk != null && validSupportingDocumentsHcRisk.getAcceptanceWay() != null) {
            Integer acceptanceWay = validSupportingDocumentsHcRisk.getAcceptanceWay();
            // Only ways 2 and 3 count as supporting documents that suppress the risk. A missing
            // record or a null way returns false, and the risk goes on to the remaining checks.
            if (acceptanceWay == 2 || acceptanceWay == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取岗中有效被检数据
     */
    public CHealthCheckData getValidForOnJob(Long sbId, LocalDateTime referenceTime) {
        // 两年内
        LocalDateTime queryStartTime = sub2Year(referenceTime);
        // Only a lower bound of two years before the reference time is passed. Any upper bound is
        // left to the service.
        CHealthCheckData validData = healthCheckDataService.getLastOnHealthCheckDataForRiskOnJob(sbId, queryStartTime);
        return validData;
    }


    /**
     * Offsets in these helpers are whole seconds from RhoTimeEnum, not calendar days.
     * LocalDateTime has no zone, so there is no daylight-saving shift.
     */
    public static LocalDateTime add30Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, RhoTimeEnum.SECOND_OF_30_DAY.getTime(), ChronoUnit.SECONDS);
    }

    public static LocalDateTime sub30Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, -RhoTimeEnum.SECOND_OF_30_DAY.getTime(), ChronoUnit.SECONDS);
    }

    /**
     * Used for the upper end of the pre-job and departure data windows.
     */
    public static LocalDateTime add90Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
    }

    /**
     * Used for the lower end of the pre-job and departure windows, and matches the span subtracted
     * when computing offset2 in the on-job stage.
     */
    public static LocalDateTime sub90Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, -RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
    }

    public static LocalDateTime add2Year(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, 2, ChronoUnit.YEARS);
    }

    /**
     * Calendar-year offset. A leap-day time moves to the last valid day of that month in the
     * target year.
     */
    public static LocalDateTime sub2Year(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, -2, ChronoUnit.YEARS);
    }

    /**
     * Sets the end of the FC follow-up window. Callers convert the result back to a LocalDate, so
     * the time of day is dropped.
     */
    public static LocalDateTime add240Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, RhoTimeEnum.SECOND_OF_240_DAY.getTime(), ChronoUnit.SECONDS);
    }

    /**
     * 判断 是否有效期   true 有效期  false 无效期
     */
    public static boolean timeCheck(LocalDateTime checkData, LocalDateTime referenceTime) {
        // True only for the NONE level. Every warning level, including all overdue ones, counts as
        // outside the validity period.
        Integer warnType = calculateWarnType(checkData, referenceTime);
        return warnType == RiskWarningStatusEnum.NONE.getValue();
    }

    public static Integer calculateWarnType(LocalDateTime checkData, LocalDateTime referenceTime) {
        // A check is valid for two calendar years from its check date.
        LocalDateTime expireDate = LocalDateTimeUtil.offset(checkData, 2, ChronoUnit.YEARS);
        // Positive when the expiry is after the reference time, and zero or negative once it has
        // been reached or passed. Only whole seconds are kept.
        Duration diffTime = LocalDateTimeUtil.between(referenceTime, expireDate);

        return calculateHasDataWarningType(diffTime.getSeconds());
    }

    public static Integer calculateHasDataWarningType(long diffTimes) {
        Integer warnType = RiskWarningStatusEnum.NONE.getValue();
        // The sign says whether expiry is ahead or past; abs is the distance in seconds, compared
        // with the SECOND_OF_30_DAY and SECOND_OF_90_DAY spans.
        long abs = Math.abs(diffTimes);

        // 前期
        if (diffTimes > 0) {
            // Expiry ahead by more than the 90-day span gives NONE; by more than 30 and up to 90
            // days, FIRST; by 30 days or less, YELLOW. The final else is not reachable for a
            // positive difference.
            if (RhoTimeEnum.SECOND_OF_90_DAY.getTime() < abs) {
                warnType = RiskWarningStatusEnum.NONE.getValue();
            } else if (RhoTimeEnum.SECOND_OF_30_DAY.getTime() < abs && abs <= RhoTimeEnum.SECOND_OF_90_DAY.getTime()) {
                warnType = RiskWarningStatusEnum.FIRST.getValue();
            } else if (abs <= RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {
                warnType = RiskWarningStatusEnum.YELLOW.getValue();
            } else {
                warnType = RiskWarningStatusEnum.NONE.getValue();
            }
            // 逾期
        } else {
            // A difference of exactly zero lands here and gives RED. Up to just under the 30-day
            // span overdue stays RED; from the 30-day span onward it is ACTIVATE_LAW.
            if (abs < RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {
                warnType = RiskWarningStatusEnum.RED.getValue();
            } else {
                warnType = RiskWarningStatusEnum.ACTIVATE_LAW.getValue();
            }
        }

        return warnType;
    }

    /**
     * Non-static inner class, so each instance is tied to this manager bean. Lombok generates the
     * accessors that the handlers and genBatch call.
     */
    @Data
    @NoArgsConstructor
    class ParamCollect {
        /**
         * The list the handlers append to and genBatch sends and clears. It is the same list
         * object throughout one run.
         */
        List<AddRiskForCommonParam> genInfoListParam;
        List<Long> defuseInfoIdList;

        /**
         * Keeps the caller's list references, so the list genHCRiskLock creates is the one passed
         * to every genOne call.
         */
        public ParamCollect(List<AddRiskForCommonParam> genInfoListParam, List<Long> defuseInfoIdList) {
            this.genInfoListParam = genInfoListParam;
            this.defuseInfoIdList = defuseInfoIdList;
        }
    }


}
