/*
 * Generates pre-post physical-exam risks for the staff of one year and area. genHCRisk serializes
 * runs with a Redisson lock, then genHCRiskLock fixes the cutoff time, loads the candidate staff
 * and passes each to genPreJob. genPreJob either skips the person or adds one parameter object to
 * a shared buffer, choosing between a missing-time risk and a common exam risk. genBatch decrypts
 * the names in the buffer, sends it to the remote risk provider and empties it. Failures for one
 * person, one batch or the whole run are logged and not rethrown.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenHcInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenSbInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenWeInfoV4Mapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.enums.risk.RiskCategoryEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTimeSpecialTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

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
import org.springframework.stereotype.Component;

/**
 * 职业病风险-体检生成-岗前生成
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenHCPreManagerV4 {
    /**
     * Supplies the shared cutoff SPECIFIC_TIME, the initAssistance setup, the existing-risk and
     * existing-file checks, and the date helpers used below.
     */
    private final RiskGenHCManagerV4 riskGenHCManagerV4;
    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;
    private final RedissonClient redissonClient;

    /**
     * Remote Dubbo service; each batch of generated parameters is handed to it in one call.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * These three constants are stamped onto every parameter built here and are also used by the
     * duplicate check in genPreJob.
     */
    private final static Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();            // 风险类型 体检
    private final static Integer riskPostType = RiskPostStatusEnum.PRE_POST.getValue();              // 上岗情况 岗前
    private final static Integer category = RiskCategoryEnum.COMMON_EIGHT.getValue();               // 风险分类 常规风险

    private final static String LOCK_KEY = "RiskGenManager_pre";

    /**
     * 体检风险生成-岗前
     * @param param
     */
    public void genHCRisk(RiskMangerGenParam param) {
        String title = "风险维护：体检风险-生成";
        String methodName = "genHCRisk()";
        log.debug(title + methodName + "start");
        StringBuilder sb = new StringBuilder();
        // The key joins prefix, method name, year and area with no separator between the last two,
        // so year Y and area A give "RiskGenManager_pre_genHCRisk()_" followed by Y then A; only
        // runs with the same key exclude each other.
        sb.append(LOCK_KEY).append("_")
                .append(methodName).append("_")
                .append(param.getYear())
                .append(param.getThirdLevelAreaId());
        // Redisson locks are shared through Redis, so the exclusion holds across application
        // instances, not just threads.
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 second for the lock. No lease is given, so Redisson keeps renewing
            // the lock while generation is still running.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait is rethrown unchecked; the lock was not acquired, so nothing is
            // released here.
            throw new RuntimeException(e);
        }
        // Failing to get the lock within one second means a run for the same key is already going;
        // this call then does nothing but log.
        if (resLock) {
            // 执行生成
            try {
                genHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Any failure of the whole run is only logged, so the caller of genHCRisk never
                // sees it.
                log.error("【体检风险生成V4】【岗前】【整体】失败,e:{}", e);
            } finally {
                // Released in finally so a failed run cannot leave the key blocked for later runs.
                lock.unlock();
            }
        } else {
            // 未获取到锁
            log.error(":{}：【体检风险生成V4】【岗前】【锁超时】", LOCK_KEY);
        }
    }

    /**
     * 体检风险生成-岗前-加锁执行
     * @param param
     */
    private void genHCRiskLock(RiskMangerGenParam param) {
        // 设置指定时间
        param.setSpecificTime(RiskGenHCManagerV4.SPECIFIC_TIME);
        // 初始化一些预置参数
        riskGenHCManagerV4.initAssistance(param);
        // 查询待生成人员
        List<RiskStaffBaseInfo> entityList = riskGenSbInfoV4Mapper.getListForGenHcPreRiskV4(param);
        // Buffer shared with genOne, which appends to it, and genBatch, which empties it after
        // each send.
        List<AddRiskForCommonParam> genInfoListParam = new ArrayList<>();
        for (RiskStaffBaseInfo staffBaseInfo : entityList) {
            try {
                // genOne catches its own exceptions, so one bad record does not stop the loop over
                // the remaining staff.
                genOne(staffBaseInfo, genInfoListParam);
            } catch (Exception e) {
                log.error("【体检风险生成V4】【岗前】【单个】体检生成失败:sbId:{},e:{}", staffBaseInfo.getId(), e);
            }
            // Flushes once 500 entries pile up; because genBatch clears the list, 1203 eligible
            // staff go out as 500, 500, and then 203 in the final flush.
            if (genInfoListParam.size() >= 500) {
                genBatch(genInfoListParam);
            }
        }
        // 有未生成的数据
        if (CollUtil.isNotEmpty(genInfoListParam)) {
            // Sends the remainder smaller than 500 that the loop left behind.
            genBatch(genInfoListParam);
        }
    }

    /**
     * 分批生成
     * @param genInfoListParam
     */
    private void genBatch(List<AddRiskForCommonParam> genInfoListParam) {
        try {
            for (AddRiskForCommonParam param : genInfoListParam) {
                // 对姓名进行解密
                try {
                    // Names arrive encrypted from the staff query and are decrypted only here,
                    // just before sending.
                    String subBusinessNameDe = SpringEncryptUtils.decrypt(param.getSubBusinessName());
                    // A blank decryption result is replaced by the placeholder "未知姓名", so the
                    // provider never gets an empty name.
                    param.setSubBusinessName(StrUtil.isBlank(subBusinessNameDe) ? "未知姓名" : subBusinessNameDe);
                } catch (Exception e) {
                    // On a decryption error the name is left as it was and the entry stays in the
                    // batch.
                    log.error("【体检风险生成V4】【岗前】【姓名解密失败】sbId:{},sbName:{}, riskType:{}",
                            new Object[]{param.getSubBusinessId(), param.getSubBusinessName(), param.getType(), e});
                }
            }
            // The whole batch goes in one remote call; if it throws, every entry in that batch is
            // lost apart from the log line.
            riskProvider.genRiskOfCommon(genInfoListParam);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【岗前】体检风险生成失败:{}", e);
        } finally {
            // Cleared in finally so the next staff start a fresh batch even after a failed send.
            genInfoListParam.clear();
        }
    }

    /**
     * 单个风险生成
     * @param staffBaseInfo
     * @param genInfoListParam
     */
    private void genOne(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        try {
            genPreJob(staffBaseInfo, genInfoListParam);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【岗前】风险生成失败异常baseId:{}，异常如下：:{}", staffBaseInfo.getId(), e);
        }
    }

    /**
     * 体检风险生成-岗前
     * 已有体检风险或任职开始时间早于指定时间的不生成；
     * 缺少参保时间、任职信息或任职开始时间的生成时间风险，否则按常规体检风险判断
     * @param staffBaseInfo
     */
    private void genPreJob(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        // Staff id, company id and insurance time, the last of which decides below whether only a
        // missing-time risk can be made.
        Long sbId = staffBaseInfo.getId();
        Long cid = staffBaseInfo.getCid();
        LocalDateTime rayStaffTime = staffBaseInfo.getRayStaffTime();

        // 已有体检风险则不生成
        if (riskGenHCManagerV4.hasCommonRisk(cid, sbId, riskType, riskPostType)) {
            return;
        }

        // 获取最近一段岗位信息
        CStaffWorkExperience we = riskGenWeInfoV4Mapper.getLastWorkExperienceForPreRiskV4(staffBaseInfo.getCid(), staffBaseInfo.getId());
        // Staff whose latest post began before the cutoff are left out entirely.
        if (we != null && we.getPostStartTime() != null && we.getPostStartTime().isBefore(RiskGenHCManagerV4.SPECIFIC_TIME)) {
            // 任职开始时间早于指定时间，不生成
            return;
        }

        // 时间风险：参保时间不存在、任职信息不存在、任职时间不存在
        boolean timeRiskFlag = rayStaffTime == null || we == null || we.getPostStartTime() == null;

        if (timeRiskFlag) {
            genTimeRisk(staffBaseInfo, genInfoListParam);
        } else {
            genCommonRisk(staffBaseInfo, genInfoListParam, we);
        }
    }

    /**
     * 生成时间风险
     * @param staffBaseInfo
     * @param genInfoListParam
     */
    private void genTimeRisk(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        // 【一】获取需要用到的值
        Long sbId = staffBaseInfo.getId();
        Long cid = staffBaseInfo.getCid();
        String sbName = staffBaseInfo.getName();

        // 生成入参
        AddRiskForCommonParam genParam = new AddRiskForCommonParam();
        Long businessId = null;
        Long subBusinessId = sbId;
        String subBusinessName = sbName;
        Integer isGenerateByData = 0;
        // Marks the risk as caused by missing time data; the post and date fields stay null
        // because that data may be absent.
        Integer specialType = RiskTimeSpecialTypeEnum.LACK_TIME.getValue();

        genParam.setCid(cid);
        genParam.setThirdOrgId(null);
        genParam.setBusinessId(businessId);
        genParam.setSubBusinessId(subBusinessId);
        genParam.setSubBusinessName(subBusinessName);
        genParam.setName(null);
        // Both risk kinds are recorded with the portrait source and the finder name "定时任务".
        genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
        genParam.setCategory(category);
        genParam.setType(riskType);
        genParam.setPostType(riskPostType);
        genParam.setPostSubType(null);
        genParam.setPostStartTime(null);
        genParam.setPostDepartureTime(null);
        genParam.setWorkExperienceId(null);
        genParam.setFinderName("定时任务");
        genParam.setDescription(null);
        genParam.setFiles(null);
        genParam.setStartTime(null);
        genParam.setExpireTime(null);
        genParam.setRequireFinishTime(null);
        genParam.setIsGenerateByData(isGenerateByData);
        genParam.setTimeSpecialType(specialType); // 主要针对时间风险（各具体风险差异化）
        genParam.setCheckData(null); // 主要针对体检风险
        genParam.setRayStaffTime(null);
        genInfoListParam.add(genParam);
    }


    /**
     * 生成常规体检风险
     * @param staffBaseInfo
     * @param genInfoListParam
     * @param we
     */
    private void genCommonRisk(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam, CStaffWorkExperience we) {
        // 【一】获取需要用到的值
        Long sbId = staffBaseInfo.getId();
        Long cid = staffBaseInfo.getCid();
        String sbName = staffBaseInfo.getName();
        LocalDateTime rayStaffTime = staffBaseInfo.getRayStaffTime();
        // genPreJob calls this only when we, its post start time and the insurance time are all
        // present, so the unguarded isAfter calls below cannot hit null.
        Long weId = we.getId();                         // 任职信息id
        LocalDateTime postStartTime = we.getPostStartTime();
        LocalDateTime postDepartureTime = we.getPostDepartureTime();
        LocalDateTime currentTime = LocalDateTime.now();

        // 【二】已有岗前体检相关文件则不生成
        if (riskGenHCManagerV4.hasSDFileForCommonPreRisk(cid, sbId)) {
            return;
        }

        boolean needPushRiskFlag = false;
        // 【三】参保时间晚于指定时间且无有效体检数据
        // 获取近2年内的体检数据
        CHealthCheckData validData = getValidDataForPreJob(sbId, currentTime);
        // First rule: insured after the cutoff and no exam in the window.
        if (rayStaffTime.isAfter(RiskGenHCManagerV4.SPECIFIC_TIME) && validData == null) {
            needPushRiskFlag = true;
        }

        // 【四】按岗前生成
        if (!needPushRiskFlag) {
            // 任职开始时间晚于指定时间、上岗未满2年且无有效体检数据
            boolean flag1 = postStartTime.isAfter(RiskGenHCManagerV4.SPECIFIC_TIME);
            // Second rule, tried only if the first fails: true while the post has run for less
            // than two years as computed by add2Year.
            boolean flag2 = RiskGenHCManagerV4.add2Year(postStartTime).isAfter(currentTime);
            boolean flag3 = validData == null;
            // All three must hold, e.g. a post started after the cutoff, under two years old, with
            // no recent exam.
            if (flag1 && flag2 && flag3) {
                needPushRiskFlag = true;
            }
        }

        // 生成风险
        if (needPushRiskFlag) {
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            Long businessId = null;
            Long subBusinessId = sbId;
            String subBusinessName = sbName;
            // The required start of the exam risk is the date part of the post start.
            LocalDate startTime = LocalDate.from(postStartTime);
            Integer isGenerateByData = 0;
            // time2Date turns the insurance time into the date sent with the risk.
            LocalDate staffRayTime = RiskGenHCManagerV4.time2Date(staffBaseInfo.getRayStaffTime());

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
            genParam.setRayStaffTime(staffRayTime);
            genInfoListParam.add(genParam);
        }
    }

    /**
     * 获取近2年的体检数据
     * @param sbId
     * @param time
     * @return
     */
    public CHealthCheckData getValidDataForPreJob(Long sbId, LocalDateTime time) {
        // The window start comes from sub2Year applied to the given time, normally the current
        // time.
        LocalDateTime start = RiskGenHCManagerV4.sub2Year(time);
        // Returns whatever the mapper finds for this staff from that start; callers treat null as
        // no valid exam.
        CHealthCheckData lastPostHealthCheckData = riskGenHcInfoV4Mapper.getLastHealthCheckDataForGenRiskPreJobV4(sbId, start);
        return lastPostHealthCheckData;
    }

}
