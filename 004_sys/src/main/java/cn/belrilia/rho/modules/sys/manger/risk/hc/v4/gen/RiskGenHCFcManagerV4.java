/*
 * Creates "physical exception review" risks for staff whose latest health check since
 * SPECIFIC_TIME has the review result code, in one run guarded by a Redisson lock per year and
 * area. genHCRisk takes the lock, and genHCRiskLock first rebuilds helper tables through
 * RiskGenHCManagerV4.initAssistance, then loads the candidate staff. Each staff record goes
 * through genOne and genFcRisk, which add at most one AddRiskForCommonParam to a shared buffer.
 * genBatch decrypts the names in the buffer and sends it to the remote risk provider every 500
 * entries and once at the end. Errors are logged and swallowed at each level, so one bad record or
 * batch does not stop the run.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenHcInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenSbInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenWeInfoV4Mapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskCategoryEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

import java.time.LocalDate;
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
 * @desc: 体检风险, 管理端
 **/
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenHCFcManagerV4 {

    private final RiskGenHCManagerV4 riskGenHCManagerV4;
    /**
     * Source of the latest health check record for a staff member.
     */
    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    /**
     * Source of the candidate staff list; the list query is given the request param.
     */
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;

    /**
     * Supplies the distributed lock that keeps two runs for the same year and area apart.
     */
    private final RedissonClient redissonClient;

    /**
     * Remote Dubbo service that persists each batch of generated risks.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Holds the same string as RiskGenHCManagerV4.LOCK_KEY_FC, so the two build keys from the same
     * prefix.
     */
    private static final String LOCK_KEY = "RiskGenManager_fc";

    /**
     * 体检v4 服务 体检风险生成
     */
    public void genHCRisk(RiskMangerGenParam param) {
        String title = "风险维护：体检风险-生成";
        String methodName = "genHCRisk()";
        log.debug(title + methodName + "start");
        // The key joins the prefix, the method name, the year and the area id, with no separator
        // between the last two: year 2025 and area 12 give "RiskGenManager_fc_genHCRisk()_202512".
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_").append(methodName).append("_").append(param.getYear()).append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(sb.toString());

        boolean resLock = false;
        try {
            // Waits at most 1 s for the lock. Redisson's watchdog renews it while held and lets
            // it lapse soon after the holding node dies.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait ends the call with an unchecked exception, before any work is
            // done.
            throw new RuntimeException(e);
        }
        // When the lock is not acquired within the wait, the run is skipped and only an error is
        // logged; nothing retries it.
        if (resLock) {
            try {
                genHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Any failure from the whole generation is logged here and is not rethrown to the
                // caller.
                log.error("【体检风险生成V4】【异常】【复查】【整体】失败,e:{}", e);
            } finally {
                // Unlock happens only on the acquired path, so it always releases a lock this
                // thread holds.
                lock.unlock();
            }
        } else {
            log.error(":{}：【体检风险生成V4】【异常】【复查】【锁超时】", LOCK_KEY);
        }
    }

    private void genHCRiskLock(RiskMangerGenParam param) {
        // Overwrites whatever the caller set, so the mapper queries below always use the fixed
        // SPECIFIC_TIME start.
        param.setSpecificTime(RiskGenHCManagerV4.SPECIFIC_TIME);
        //1.1 初始化 查询各表至预表
        riskGenHCManagerV4.initAssistance(param);
        //1.2 全量复查风险人员
        List<RiskStaffBaseInfo> entityList = riskGenSbInfoV4Mapper.getListForGenHcFcRiskV4(param);
        //获取风险
        List<AddRiskForCommonParam> genInfoListParam = new ArrayList<>();

        // genInfoListParam is a buffer shared with genOne and genBatch; each staff record adds
        // zero or one entry.
        for (RiskStaffBaseInfo staffBaseInfo : entityList) {
            try {
                genOne(staffBaseInfo, genInfoListParam);
            } catch (Exception e) {
                log.error("【体检风险生成V4】【异常】【复查】【单个】体检生成失败:sbId:{},e:{}", staffBaseInfo.getId(), e);
            }
            //满500条批量生成
            if (genInfoListParam.size() >= 500) {
                // genBatch empties the buffer in its finally block, so the size check starts again
                // from zero. Because each record adds at most one entry, a batch never holds more
                // than 500.
                genBatch(genInfoListParam);
            }
        }

        // Flushes the partial last batch: 1,234 qualifying staff are sent as 500, 500 and 234.
        if (CollUtil.isNotEmpty(genInfoListParam)) {
            genBatch(genInfoListParam);
        }
    }

    private void genBatch(List<AddRiskForCommonParam> genInfoListParam) {
        try {
            //姓名解密
            for (AddRiskForCommonParam param : genInfoListParam) {
                try {
                    // The name is replaced in place. If decryption throws, the encrypted value
                    // stays in the param and is still sent.
                    String subBusinessNameDe = SpringEncryptUtils.decrypt(param.getSubBusinessName());
                    param.setSubBusinessName(StrUtil.isBlank(subBusinessNameDe) ? "未知姓名" : subBusinessNameDe);
                } catch (Exception e) {
                    log.error("【体检风险生成V4】【异常】【复查】【姓名解密失败】sbId:{},sbName:{}, riskType:{}", param.getSubBusinessId(), param.getSubBusinessName(), param.getType(), e);
                }
            }

            // The whole buffer goes out in one remote call, so a failure here loses that entire
            // batch.
            riskProvider.genRiskOfCommon(genInfoListParam);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【异常】【复查】体检风险生成失败:{}", e);
        } finally {
            // Clearing in finally drops a failed batch instead of resending it with the next one.
            genInfoListParam.clear();
        }
    }

    private void genOne(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        try {
            //风险1. fc
            genFcRisk(staffBaseInfo, genInfoListParam);
        } catch (Exception exception) {
            // Also catches failures from genFcRisk, so the loop's own catch mostly sees nothing.
            log.error("【体检风险生成V4】【异常】【复查】风险生成失败异常baseId:{}，异常如下：:{}", staffBaseInfo.getId(), exception);
        }
    }

    /**
     * 生成：复查-异常失败
     *
     */
    private void genFcRisk(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        Long cid = staffBaseInfo.getCid();
        Long sbId = staffBaseInfo.getId();
        // The same type is used for the duplicate check and for the new risk, so the two always
        // match.
        Integer riskType = RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue();
        String sbName = staffBaseInfo.getName();

        //1.1 存在参数：
        //体检信息 //先查询存在的体检信息：取最近日期-再筛选体检为复查
        CHealthCheckData validData = getValidForError(sbId);
        // No check record since SPECIFIC_TIME means no risk for this staff member.
        if (validData == null) {
            return;
        }
        //判断是否复查
        boolean isError = validData.getResultCode().equals(HealthCheckResultEnum.FC.getValue());
        // Only a latest result equal to the FC code continues; any other result ends here.
        if (!isError) {
            return;
        }

        //排除体检日期早于起始时间的
        if (LocalDateTimeUtil.of(validData.getCheckDate()).isBefore(RiskGenHCManagerV4.SPECIFIC_TIME)) {
            // The check date is widened to the start of its day. A check on 2025-08-14 equals
            // SPECIFIC_TIME, is not before it, and is kept.
            return;
        }

        //2: 送达文件-体检提交复查件
        Long newestFcHcId = validData.getId();//复查件
        // Skips the staff member when a delivered file already exists for this review check id.
        if (riskGenHCManagerV4.hasSDFileForFcRisk(cid, sbId, newestFcHcId)) {
            return;
        }

        //3: 是否已存在同类型风险
        if (riskGenHCManagerV4.hasRisk(cid, sbId, riskType)) {
            // Skips the staff member when a risk of the same type already exists, which stops
            // repeated runs from duplicating it.
            return;
        }

        //6 风险放入集合内
        AddRiskForCommonParam genParam = new AddRiskForCommonParam();

        //1-3.企业、对象部分信息
        Long businessId = validData.getId();
        // businessId is the check record id, which ties the risk to the check that caused it.
        Long subBusinessId = sbId;
        String subBusinessName = sbName;
        //4.风险信息
        Integer category = RiskCategoryEnum.ERROR_SIX.getValue();
        LocalDate startTime = validData.getCheckDate();
        // The value 1 marks the risk as produced from data rather than entered by hand.
        Integer isGenerateByData = 1;

        genParam.setCid(cid);
        // Post, work experience, file and deadline fields are set to null explicitly, because the
        // review risk does not depend on a post.
        genParam.setThirdOrgId(null);
        genParam.setBusinessId(businessId);
        genParam.setSubBusinessId(subBusinessId);
        genParam.setSubBusinessName(subBusinessName);
        genParam.setName(null);
        // Every risk from this generator carries the PORTRAIT source.
        genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
        genParam.setCategory(category);
        genParam.setType(riskType);
        genParam.setPostType(null);
        genParam.setPostSubType(null);
        genParam.setPostStartTime(null);
        genParam.setPostDepartureTime(null);
        genParam.setWorkExperienceId(null);
        // The check date fills both the check date and the start time of the risk.
        genParam.setCheckData(validData.getCheckDate());
        genParam.setFinderName("定时任务");
        genParam.setDescription(null);
        genParam.setFiles(null);
        genParam.setStartTime(startTime);
        genParam.setExpireTime(null);
        genParam.setRequireFinishTime(null);
        genParam.setIsGenerateByData(isGenerateByData);

        // The entry waits in the buffer until genHCRiskLock calls genBatch.
        genInfoListParam.add(genParam);
    }

    /**
     * 复查-异常
     */
    public CHealthCheckData getValidForError(Long sbId) {
        // Passes SPECIFIC_TIME as the lower bound, so checks before it are never returned.
        return riskGenHcInfoV4Mapper.getLastHealthCheckDataForGenRiskExceptionV4(sbId, RiskGenHCManagerV4.SPECIFIC_TIME);
    }
}
