/*
 * Builds personal-dose risk records for radiation staff and hands them to the risk provider in
 * batches. genDoseRisk takes a Redisson lock named from the year and third-level area, then runs
 * genDoseRiskLock. genDoseRiskLock walks each staff member returned by the staff service and calls
 * genCommonRisk, then genErrorRisk. Both methods append to one shared list, adding one
 * AddRiskForCommonParam for each on-post company that has no matching existing risk. The list is
 * sent to genRiskOfCommon every 500 entries and once more at the end, while sub90Days and
 * add90Days shift the midnight of a timestamp's date by a fixed number of seconds.
 */
package cn.belrilia.rho.modules.sys.manger.risk.dose.v2;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.RhoTimeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffTypeEnum;
import cn.belrilia.rho.modules.sys.manger.risk.RiskGenHCManagerV3;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 风险管理：人员个人剂量风险-生成
 *
 * @package: cn.belrilia.rho.modules.sys.manger.risk.dose.v2
 * @description: 风险：人员个人剂量风险-生成
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenDoseManagerV2 {
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICDoseDataService doseDataService;
    private final IRiskBasicSourceCommonService riskBasicSourceService;
    private final RedissonClient redissonClient;

    private final IRiskProvider riskProvider;
    private static final String LOCK_KEY = "RiskGenManager";

    private static final Integer CURR_YEAR = RiskGenHCManagerV3.CURR_YEAR;

    /**
     * 风险生成入口-普通风险生成-个人剂量风险-整体生成
     *
     * @param param
     */
    public void genDoseRisk(RiskMangerGenParam param) {
        String title = "风险维护：个人剂量风险-生成";
        String methodName = "genDoseRisk()";
        log.debug(title + methodName + "start");

        // The year and the area id are joined with no separator, so year 2024 and area 7 give
        // RiskGenManager_genDoseRisk()_20247. Runs for other years or areas take other locks and
        // can proceed in parallel, while a second run for the same pair waits here.
        StringBuilder stringBuilder = new StringBuilder(LOCK_KEY)
                .append("_").append(methodName).append("_").append(param.getYear())
                .append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(stringBuilder.toString());

        boolean resLock = false;
        try {
            // This waits up to 30 minutes for the lock. Redisson's watchdog renews it while the
            // run holds it, and lets it lapse soon after a holder's process dies.
            resLock = lock.tryLock(30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt while waiting aborts the whole run as an unchecked exception, before
            // any risk is generated.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                genDoseRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Failures inside the locked run are only logged, so the caller sees a normal
                // return, and the finally block releases the lock in either case.
                log.error(title + "失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            // When the wait times out, no risks are generated for this year and area, and nothing
            // is thrown.
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }

    }

    /**
     * 风险生成入口-普通风险生成-个人剂量风险-整体生成
     *
     * @param param
     */
    public void genDoseRiskLock(RiskMangerGenParam param) {

        // This list is shared across all staff, so records from both risk kinds are batched
        // together.
        List<AddRiskForCommonParam> genListParam = new ArrayList<>();

        // 获取需要生成个人剂量风险的人员数据
        List<CStaffBaseInfo> entityList = staffBaseInfoService.getListForGenDoseRisk(param);

        // One timestamp for the whole run means every staff member's expiry checks are made
        // against the same moment, however long the loop takes.
        LocalDateTime current = LocalDateTime.now();
        for (CStaffBaseInfo entity : entityList) {
            // 1 生成 个人剂量正常风险
            try {
                // Each kind is wrapped separately, so a failure in the common check still lets the
                // overdose check run for the same person, and one bad record never stops the loop.
                genCommonRisk(entity, current, genListParam);
            } catch (Exception e) {
                log.error("【个人剂量分析生成】【普通】单个风险生成失败，sbId{}，e{}", entity.getId(), e);
            }

            // 生成 个人剂量异常风险
            try {
                genErrorRisk(entity, current, genListParam);
            } catch (Exception e) {
                log.error("【个人剂量分析生成】【异常】单个风险生成失败，sbId{}，e{}", entity.getId(), e);
            }

            // 添加风险 500 容量，进行一次添加风险
            if (genListParam.size() >= 500) {
                try {
                    riskProvider.genRiskOfCommon(genListParam);
                } catch (Exception e) {
                    log.error("个人剂量风险生成失败:{}", e);
                } finally {
                    // Clearing in finally drops the batch even when genRiskOfCommon throws, so
                    // those records are not resent in this run and only the error is logged.
                    genListParam.clear();
                }
            }
        }

        // 兜底，生成剩余数据
        try {
            // This sends whatever remains after the loop. For example, if each person adds one
            // entry, 1,230 entries give two mid-loop sends of 500 and leave 230 for this call.
            if (CollUtil.isNotEmpty(genListParam)) {
                riskProvider.genRiskOfCommon(genListParam);
            }
        } catch (Exception e) {
            log.error("许可证风险生成失败:{}", e);
        } finally {
            genListParam.clear();
        }
    }

    /**
     * 获取最新的有效个人剂量数据
     *
     * @param time
     * @param sbId
     * @return
     */
    public CDoseData getValidData(LocalDateTime time, Long sbId) {
        // The lookback starts from the midnight of time's date, not its clock time. The staff id
        // and that cutoff go to the dose service, and its result is returned unchanged.
        LocalDateTime sub90Time = sub90Days(time);
        CDoseData validData = doseDataService.getLastDataForGenDoseRisk(sbId, sub90Time);

        return validData;
    }

    /**
     * 业务逻辑：生成个人剂量错误风险
     *
     * @param staffBaseInfo
     * @param current
     * @param genListParam
     */
    private void genErrorRisk(CStaffBaseInfo staffBaseInfo, LocalDateTime current,
                              List<AddRiskForCommonParam> genListParam) {

        Long sbId = staffBaseInfo.getId();
        // 风险类型：异常照射 - 超剂量
        Integer riskType = RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue();
        // 获取最新的个人剂量数据
        CDoseData validData = getLastDataForGenErrorDoseRisk(staffBaseInfo.getId());
        // Without any dose record there is nothing to flag as overdose.
        if (validData == null) {
            return;
        }

        Boolean isBigDose = validData.getIsBigDose();

        // 非超剂量，或超剂量但已有报告，不生成
        if (!isBigDose || (isBigDose && StrUtil.isNotBlank(validData.getBigDoseReport()))) {
            return;
        }

        // 开始时间(startTime):剂量报表的“检测日期”
        // 失效时间(expireTime):剂量报表的“检测日期”+90天
        LocalDate startTime = validData.getCheckDate();
        // The expiry is the check date moved forward by RhoTimeEnum.SECOND_OF_90_DAY seconds and
        // cut back to a date, so it does not depend on when the job runs.
        LocalDate expireTime = add90Days(LocalDateTimeUtil.of(startTime)).toLocalDate();
        // 是否根据数据生成（0为false、1为数据）
        Integer isGenerateByData = 1;

        // Existing risks are searched from this cutoff, which is computed once per person rather
        // than once per company.
        LocalDateTime sub90Current = sub90Days(current);

        // One record is built for each company where the person is on post as ray staff, so an
        // empty list yields no records even for an overdose.
        List<Long> cidList = staffBaseInfoService.getCidList(sbId,
                PostStatusEnum.ON_POST.getValue(), StaffTypeEnum.RAY.getValue());

        for (Long cid : cidList) {

            // 检测是否存在风险
            RRiskBasicSource risk = riskBasicSourceService.
                    getLastRiskForErrorGenDoseRisk(sbId, cid, sub90Current);
            // An existing overdose risk for this person and company found from the cutoff onward
            // prevents a duplicate, while a company without one still gets a new record.
            if (risk != null) {
                continue;
            }

            // The record links to the dose data row as its business id and to the staff member as
            // its sub-business id, whereas the common risk has no business id.
            Long businessId = validData.getId();
            Long subBusinessId = sbId;
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            // 单位id
            genParam.setCid(cid);
            // 第三方组织id
            genParam.setThirdOrgId(null);
            // 业务id
            genParam.setBusinessId(businessId);
            // 分析对象id
            genParam.setSubBusinessId(subBusinessId);
            // 分析对象名称（由分析对象决定）
            genParam.setSubBusinessName(staffBaseInfo.getName());
            // 风险项名称
            genParam.setName(null);
            // 风险来源（默认画像）
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            // 风险类型(个人剂量风险 - 超剂量)
            genParam.setType(riskType);
            // 事件查找人姓名（定时任务默认为：“定时任务”）
            genParam.setFinderName("定时任务");
            // 风险文件描述
            genParam.setDescription(null);
            // 风险证据文件
            genParam.setFiles(null);
            // 风险开始日期
            genParam.setStartTime(startTime);
            // 风险过期时间
            genParam.setExpireTime(expireTime);
            // 要求处置结束时间
            genParam.setRequireFinishTime(null);
            // 是否根据数据生成
            genParam.setIsGenerateByData(isGenerateByData);

            genListParam.add(genParam);
        }
    }

    /**
     * 业务逻辑：生成普通个人剂量风险
     *
     * @param staffBaseInfo
     * @param current
     * @param genListParam
     */
    private void genCommonRisk(CStaffBaseInfo staffBaseInfo, LocalDateTime current,
                               List<AddRiskForCommonParam> genListParam) {
        // 风险类型：常规照射
        Integer riskType = RiskTypeEnum.DOSE_MONITORING.getValue();
        // 获取最新的个人剂量数据，有效数据
        CDoseData validData = getLastDataForGenCommonDoseRisk(staffBaseInfo.getId());
        // A null record means there is no dose data at all. The method then falls through and
        // raises a risk with isGenerateByData 0 for every eligible company.
        if (validData != null) {
            LocalDate endDate = validData.getEndDate();
            LocalDateTime expireDate = LocalDateTimeUtil.offset(LocalDateTimeUtil.of(endDate), 90, ChronoUnit.DAYS);
            // The midnight of endDate plus 90 days is compared with the full current time. With an
            // end date exactly 90 days ago, the expiry is today at 00:00, which is before the
            // current time, so neither test holds and a risk is raised. With an end date 89 days
            // ago, the expiry is tomorrow and the method returns.
            if (expireDate.isAfter(current) || expireDate.isEqual(current)) {
                // 有记录，但未过期
                return;
            }
        }

        // This is reached both when data is missing and when its window has passed, and each
        // on-post ray company is considered.
        List<Long> cidList = staffBaseInfoService.getCidList(staffBaseInfo.getId(),
                PostStatusEnum.ON_POST.getValue(), StaffTypeEnum.RAY.getValue());
        for (Long cid : cidList) {
            // 检测是否存在风险
            RRiskBasicSource risk = riskBasicSourceService.
                    getLastRiskForCommonGenDoseRisk(staffBaseInfo.getId(), cid);
            // Any existing common dose risk for this person and company blocks a new one. Unlike
            // the overdose path, no time cutoff is passed.
            if (risk != null) {
                continue;
            }

            // 业务id
            Long businessId = null;
            // 分析对象id
            Long subBusinessId = staffBaseInfo.getId();
            // 是否根据数据生成（无数据，无法根据数据生成，非无数据，根据数据生成）
            Integer isGenerateByData = validData == null ? 0 : 1;
            // 风险开始日期：无数据取当前日期，否则取检测日期
            LocalDate startTime = validData == null ?
                    LocalDate.from(current) : LocalDate.from(validData.getCheckDate());

            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            // 单位id
            genParam.setCid(cid);
            // 第三方组织id
            genParam.setThirdOrgId(null);
            // 业务id
            genParam.setBusinessId(businessId);
            // 分析对象id
            genParam.setSubBusinessId(subBusinessId);
            // 分析对象名称（由分析对象决定）
            genParam.setSubBusinessName(staffBaseInfo.getName());
            // 风险项名称
            genParam.setName(null);
            // 风险来源（默认画像）
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            // 风险类型(无剂量，未更新)
            genParam.setType(riskType);
            // 事件查找人姓名（定时任务默认为：“定时任务”）
            genParam.setFinderName("定时任务");
            // 风险文件描述
            genParam.setDescription(null);
            // 风险证据文件
            genParam.setFiles(null);
            // 风险开始日期
            genParam.setStartTime(startTime);
            // 风险过期时间
            genParam.setExpireTime(null);
            // 要求处置结束时间
            genParam.setRequireFinishTime(null);
            // 是否根据数据生成
            genParam.setIsGenerateByData(isGenerateByData);

            genListParam.add(genParam);
        }
    }

    /**
     * 方法：普通风险角度，获取最新的个人剂量数据，有效数据
     *
     * @param staffBaseInfoId
     * @return
     */
    public CDoseData getLastDataForGenCommonDoseRisk(Long staffBaseInfoId) {

        return doseDataService.getLastDataForGenCommonDoseRisk(staffBaseInfoId);
    }

    /**
     * 方法：超剂量风险角度，获取最新的个人剂量数据，有效数据
     *
     * @param staffBaseInfoId
     * @return
     */
    public CDoseData getLastDataForGenErrorDoseRisk(Long staffBaseInfoId) {

        return doseDataService.getLastDataForGenErrorDoseRisk(staffBaseInfoId);
    }

    /**
     * 日期 - 90天
     *
     * @param time
     * @return
     */
    public static LocalDateTime sub90Days(LocalDateTime time) {
        // The clock time is dropped first, so 15:30 and 08:00 on the same day give the same
        // result. RhoTimeEnum.SECOND_OF_90_DAY seconds are then subtracted from that midnight.
        LocalDateTime onlyDate = LocalDateTimeUtil.of(time.toLocalDate());

        return LocalDateTimeUtil.offset(onlyDate,
                -RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
    }

    /**
     * 日期 + 90天
     *
     * @param time
     * @return
     */
    public static LocalDateTime add90Days(LocalDateTime time) {
        // This uses the same midnight truncation as sub90Days, but adds the same number of seconds
        // instead of subtracting them.
        LocalDateTime onlyDate = LocalDateTimeUtil.of(time.toLocalDate());

        return LocalDateTimeUtil.offset(onlyDate,
                RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
    }


}
