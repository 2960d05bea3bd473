/*
 * Generates training-certificate risk requests for staff of one year and area while holding a
 * Redis lock. genTrainingRisk takes a Redisson lock keyed by year and area and calls
 * genTrainingRiskLock. That method loads candidate staff, looks up each person's latest
 * certificate, and routes the person to genHasDataInfo when a certificate is found or to
 * genNonDataInfo when none is. Both append requests, one per on-post RAY-type cid, to a shared
 * list; genRiskBatch decrypts the names in it, sends it to IRiskProvider and empties it, every 500
 * entries and once more at the end. The static calculate methods turn the time between now and a
 * certificate expiry, or a staff creation date, into a RiskWarningStatusEnum value.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.RhoTimeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskCategoryEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.Duration;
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
 * 【风险生成V3】
 * 【培训证书】
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class RiskGenTrainingManager {

    /**
     * Source of each staff member's latest certificate and of any certificate awaiting audit.
     */
    private final ICTrainingCertService trainingCertService;

    /**
     * Supplies the candidate staff list and, per staff member, the cids that requests are created
     * for.
     */
    private final ICStaffBaseInfoService staffBaseInfoService;

    /**
     * Used only for the per-staff, per-year duplicate check before requests are built.
     */
    private final IRiskBasicSourceCommonService riskBasicSourceService;

    private final RedissonClient redissonClient;
    /**
     * Receives each accumulated batch of requests.
     */
    private final IRiskProvider riskProvider;


    /**
     * Prefix of the lock name; genTrainingRisk appends the method name, year and third-level area
     * id, so runs for the same year and area exclude each other while different areas can run at
     * once.
     */
    private static final String LOCK_KEY = "RiskGenManager";

    /**
     * 【风险生成V3】
     * 【培训】
     */
    public void genTrainingRisk(RiskMangerGenParam param) {
        String title = "【培训风险生成】【整体】";
        String methodName = "genTrainingRisk()";
        log.debug(title + methodName + "start");
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        sb.append("_").append(methodName).append("_").append(param.getYear()).append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 s for the lock. Redisson's watchdog renews it until this run
            // unlocks.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting surfaces as an unchecked exception, so nothing is
            // generated and the unlock below is never reached.
            throw new RuntimeException(e);
        }

        // Only a run that acquired the lock reaches unlock in finally; Redisson rejects unlock
        // from a thread that does not hold the lock.
        if (resLock) {
            try {
                this.genTrainingRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Generation failures are logged, not rethrown, so the caller returns normally.
                log.error(title + "失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            // If the lock is not obtained within 1 s, this run is skipped and only logged.
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }

    /**
     * Year passed to every duplicate check, taken from RiskGenHCManagerV3's constant.
     */
    public static final Integer CURR_YEAR = RiskGenHCManagerV3.CURR_YEAR;

    /**
     * 生成训练风险
     *
     * @param param
     */
    public void genTrainingRiskLock(RiskMangerGenParam param) {
        // Captured once, so every staff member's certificate lookup uses the same cutoff time.
        LocalDateTime current = LocalDateTime.now();
        // 1、查数据
        List<RiskStaffBaseInfo> entityList = staffBaseInfoService.getListForGenTrainingRisk(param);
        // 2、生成风险
        List<AddRiskForCommonParam> genListParam = new ArrayList<>();
        for (RiskStaffBaseInfo entity : entityList) {
            // 最后一次培训证书数据
            LocalDateTime s = current;
            // A null result means no certificate, which sends the person down the profile-based
            // path.
            CTrainingCert lastData = trainingCertService.getLastTrainingCheckDataTimeLimitForGenRisk(entity.getId(), s);
            // 数据方式生成风险-------------begin
            if (lastData != null) {
                genHasDataInfo(entity, lastData, genListParam);
            } else {// 人员画像生成风险
                genNonDataInfo(entity, genListParam);
            }
            // 数据方式生成风险-------------end
            if (genListParam.size() >= 500) {
                // genRiskBatch clears the list, so the same list is reused. The size is checked
                // after a whole person has been added, so a batch can exceed 500 by that person's
                // entries.
                genRiskBatch(genListParam);
            }
        }
        // Sends the remainder; when the list is empty, the provider is still called with an empty
        // list.
        genRiskBatch(genListParam);
    }

    /**
     * Decrypts names in place before the provider call: a blank result becomes 未知姓名, and a
     * decryption failure is logged and leaves the stored value. A provider failure is only logged,
     * and finally clears the list either way, so a failed batch is dropped, not retried.
     */
    private void genRiskBatch(List<AddRiskForCommonParam> genListParam) {
        try {
            for (AddRiskForCommonParam param : genListParam) {
                try {
                    String sbNameDe = SpringEncryptUtils.decrypt(param.getSubBusinessName());
                    param.setSubBusinessName(StrUtil.isBlank(sbNameDe) ? "未知姓名" : sbNameDe);
                } catch (Exception e) {
                    log.error("【培训风险生成V3】【姓名解密失败】sbId:{},sbName:{}, riskType:{}", param.getSubBusinessId(),
                            param.getSubBusinessName(), param.getType(), e);
                }
            }
            riskProvider.genRiskOfCommon(genListParam);
        } catch (Exception e) {
            log.error("许可证风险生成失败:{}", e);
        } finally {
            genListParam.clear();
        }
    }

    /**
     * Data-based path: needs both the issuance date and the validity date of the latest
     * certificate, otherwise the person is logged and skipped.
     */
    private void genHasDataInfo(RiskStaffBaseInfo entity, CTrainingCert lastData
            , List<AddRiskForCommonParam> genListParam) {
        LocalDate issuanceDate = lastData.getIssuanceDate();
        LocalDate certValidDate = lastData.getCertValidDate();
        Long certId = lastData.getId();
        Long sbId = entity.getId();
        if (issuanceDate == null) {
            log.error("【培训风险生成】【有数据】【缺少发证时间】生成失败:sbId{},trainingCert{}", sbId, certId);
            return;
        }
        if (certValidDate == null) {
            log.error("【培训风险生成】【有数据】【缺少有效期】生成失败:sbId{},trainingCert{}", sbId, certId);
            return;
        }
        LocalDateTime expireTime = LocalDateTimeUtil.of(certValidDate);
        // The level acts only as a gate: NONE means more than the 90-day threshold remains, and
        // the person is skipped. The computed level is not stored on the request.
        Integer warnType = calculateHasDataWarningType(LocalDateTime.now(), expireTime);
        if (warnType.equals(RiskWarningStatusEnum.NONE.getValue())) {
            return;
        }
        List<Long> cidList = staffBaseInfoService.getCidListForRiskTask(entity.getId()
                , PostStatusEnum.ON_POST.getValue(), StaffTypeEnum.RAY.getValue());

        // 【查询】当前状态
        CTrainingCert lastDataAll = trainingCertService.getOneLastTobeAuditTrainingCheckData(entity.getId());
        for (Long cid : cidList) {
            // Checked per staff id and CURR_YEAR, not per cid: an existing training risk makes the
            // method return, adding nothing for this cid or any remaining one.
            RRiskBasicSource risk = riskBasicSourceService.getTrainingRiskForDuplicateCheck(entity.getId(), CURR_YEAR);
            if (risk != null) return;
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            genParam.setCid(cid);
            genParam.setThirdOrgId(null);
            // Status 3 is set when a certificate awaiting audit exists, otherwise null.
            genParam.setCetStatus(lastDataAll == null ? null : Integer.valueOf(3));
            genParam.setBusinessId(certId);
            genParam.setSubBusinessId(sbId);
            genParam.setSubBusinessName(entity.getName());
            genParam.setName(null);
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(RiskTypeEnum.TRAINING.getValue());
            genParam.setCategory(RiskCategoryEnum.COMMON_EIGHT.getValue());
            genParam.setFinderName("定时任务");
            genParam.setDescription(null);
            genParam.setFiles(null);
            // Dates come straight from the certificate, and isGenerateByData 1 marks requests
            // built from certificate data.
            genParam.setStartTime(issuanceDate);
            genParam.setExpireTime(certValidDate);
            genParam.setRequireFinishTime(null);
            genParam.setIsGenerateByData(1);
            genListParam.add(genParam);
        }
    }

    /**
     * Profile-based path for staff without a certificate. There is no warning-level gate here, so
     * anyone with a creation date gets requests unless the duplicate check returns first.
     */
    private void genNonDataInfo(RiskStaffBaseInfo entity, List<AddRiskForCommonParam> genListParam) {
        // 创建时间
        if (entity.getCreateDate() == null) {
            log.error("【培训风险生成】【无数据】【创建时间】计算失败:{}", entity.getId());
            return;
        }
        // Only the start time of this result is used; the warning type it derives is not applied.
        CalculateVo calculate = this.calculate2(entity);
        List<Long> cidList = staffBaseInfoService.getCidListForRiskTask(entity.getId()
                , PostStatusEnum.ON_POST.getValue(), StaffTypeEnum.RAY.getValue());
        // 【查询】当前状态
        CTrainingCert lastDataAll = trainingCertService.getOneLastTobeAuditTrainingCheckData(entity.getId());
        for (Long cid : cidList) {
            RRiskBasicSource risk = riskBasicSourceService.getTrainingRiskForDuplicateCheck(entity.getId(), CURR_YEAR);
            if (risk != null) return;
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            genParam.setCid(cid);
            genParam.setThirdOrgId(null);
            genParam.setBusinessId(null);
            genParam.setSubBusinessId(entity.getId());
            genParam.setSubBusinessName(entity.getName());
            genParam.setName(null);
            genParam.setCetStatus(lastDataAll == null ? null : Integer.valueOf(3));
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(RiskTypeEnum.TRAINING.getValue());
            genParam.setCategory(RiskCategoryEnum.COMMON_EIGHT.getValue());
            genParam.setFinderName("定时任务");
            genParam.setDescription(null);
            genParam.setFiles(null);
            // Start is the date part of the staff creation time; with no certificate there is no
            // expiry, and isGenerateByData is 0.
            genParam.setStartTime(LocalDate.from(calculate.getStartTime()));
            genParam.setExpireTime(null);
            genParam.setRequireFinishTime(null);
            genParam.setIsGenerateByData(0);
            genListParam.add(genParam);
        }
    }


    /**
     * 计算
     *
     * @param entity
     * @return
     */
    public static CalculateVo calculate(final CTrainingCert entity) {
        // Fills start and expiry from the certificate's issuance and validity dates, and the level
        // via calculateWarnType.
        CalculateVo calculate = new CalculateVo();
        calculate.setStartTime(LocalDateTimeUtil.of(entity.getIssuanceDate()));
        calculate.setExpireTime(LocalDateTimeUtil.of(entity.getCertValidDate()));
        calculate.setWarningType(calculateWarnType(entity));
        return calculate;
    }

    /**
     * 计算 风险等级颜色
     *
     * @return 风险计算结果
     */
    public static Integer calculateWarnType(final CTrainingCert entity) {
        // Without a validity date the result is null, not a level, so callers must handle null.
        if (entity.getCertValidDate() == null) {
            return null;
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime expireDate = LocalDateTimeUtil.of(entity.getCertValidDate());
        return calculateHasDataWarningType(now, expireDate);
    }

    /**
     * 有人员基础数据风险计算
     *
     * @param now        现在时间
     * @param expireDate 过期时间
     * @return Integer
     */
    public static Integer calculateHasDataWarningType(LocalDateTime now, LocalDateTime expireDate) {
        // The duration is positive while the expiry lies ahead and zero or negative once it has
        // passed; only its seconds are used.
        Duration diffTime = LocalDateTimeUtil.between(now, expireDate);
        return calculateHasDataWarningType(diffTime.getSeconds());
    }

    /**
     * 有人员基础数据切割 风险计算
     *
     * @param diffTimes
     * @return Integer
     */
    private static Integer calculateHasDataWarningType(long diffTimes) {
        // A positive diff above SECOND_OF_90_DAY gives NONE, one above SECOND_OF_30_DAY up to
        // SECOND_OF_90_DAY gives FIRST, and one up to SECOND_OF_30_DAY gives YELLOW. A diff of 0
        // (expiry exactly now) or below counts as expired. Worked boundaries: exactly
        // SECOND_OF_90_DAY ahead gives FIRST and exactly SECOND_OF_30_DAY ahead gives YELLOW.
        // Overdue by exactly SECOND_OF_30_DAY gives ACTIVATE_LAW, since the overdue test is
        // strict.
        Integer warnType = RiskWarningStatusEnum.NONE.getValue();
        long abs = Math.abs(diffTimes);
        if (diffTimes > 0) {
            if (RhoTimeEnum.SECOND_OF_90_DAY.getTime() < abs) {
                warnType = RiskWarningStatusEnum.NONE.getValue();// diffTime > 90
            } else if (RhoTimeEnum.SECOND_OF_30_DAY.getTime() < abs &&
                    abs <= RhoTimeEnum.SECOND_OF_90_DAY.getTime()) {
                warnType = RiskWarningStatusEnum.FIRST.getValue(); // 30 < diffTime <= 90
            } else if (abs <= RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {
                warnType = RiskWarningStatusEnum.YELLOW.getValue(); // diffTime <= 30
            } else {
                warnType = RiskWarningStatusEnum.NONE.getValue();
            }
        } else {
            if (abs < RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {
                warnType = RiskWarningStatusEnum.RED.getValue();
            } else {
                warnType = RiskWarningStatusEnum.ACTIVATE_LAW.getValue();
            }
        }
        return warnType;
    }

    public static CalculateVo calculate2(final RiskStaffBaseInfo entity) {
        CalculateVo calculate = new CalculateVo();
        // Start time is the staff creation time; no expiry is set because there is no certificate.
        calculate.setStartTime(entity.getCreateDate());
        calculate.setWarningType(calculateNonDataWarningType(entity.getCreateDate()));
        return calculate;
    }

    /**
     * 风险等级颜色
     *
     * @param time 创建时间
     * @return 风险计算结果
     */
    public static Integer calculateNonDataWarningType(LocalDateTime time) {
        LocalDateTime now = LocalDateTime.now();
        // A creation time in the future gives a positive diff and NONE. A creation time exactly
        // now gives 0 and RED, as does anything created less than SECOND_OF_30_DAY ago; older
        // records give ACTIVATE_LAW.
        Duration diffTime = LocalDateTimeUtil.between(now, time);
        long diffSeconds = diffTime.getSeconds();
        long abs = Math.abs(diffSeconds);
        int warnType = RiskWarningStatusEnum.NONE.getValue();
        if (diffSeconds > 0) {
            warnType = RiskWarningStatusEnum.NONE.getValue();
        } else {
            if (abs < RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {
                warnType = RiskWarningStatusEnum.RED.getValue();
            } else {
                warnType = RiskWarningStatusEnum.ACTIVATE_LAW.getValue();
            }
        }
        return warnType;
    }

    /**
     * 减去 两年
     *
     * @param time 时间
     * @return 减去 两年
     */
    public static LocalDateTime sub2Year(LocalDateTime time) {
        // Moves back two calendar years through java.time, so a day that does not exist in the
        // target year falls back to the last valid day of that month.
        return LocalDateTimeUtil.offset(time, -2, ChronoUnit.YEARS);
    }
}
