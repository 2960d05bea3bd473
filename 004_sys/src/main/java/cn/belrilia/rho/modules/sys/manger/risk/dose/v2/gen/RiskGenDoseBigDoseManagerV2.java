/*
 * Builds over-dose risk records for staff whose latest dose reading exceeds the dose and has no
 * report, under a Redisson lock per year and area. genDoseRisk takes the lock, stamps the special
 * time point on the request and calls genDoseRiskLock. genDoseRiskLock loads candidate staff and
 * runs genErrorRisk on each; genErrorRisk appends at most one request to a shared list. genBatch
 * decrypts names in that list, submits it to the risk provider and empties it, every 500 entries
 * and for any remainder at the end.
 */
package cn.belrilia.rho.modules.sys.manger.risk.dose.v2.gen;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.dao.risk.gen.dose.v2.RiskGenDoseTotalMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTimePointEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.manger.risk.dose.v2.RiskDoseManagerV2;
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

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 个人剂量风险v2：超剂量风险生成
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class RiskGenDoseBigDoseManagerV2 {
    private final RedissonClient redissonClient;
    private final IRiskProvider riskProvider;
    private final RiskGenDoseTotalMapper riskGenDoseTotalMapper;
    private final RiskDoseManagerV2 riskDoseManager;

    /**
     * Prefix of the lock name; genDoseRisk appends the method name, year and area id, so each year
     * and area pair gets its own lock.
     */
    private static final String LOCK_KEY = "RiskGenManager_dose_big_dose";
    /**
     * 风险维护类型 = 超剂量
     */
    private static final Integer riskType = RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue();

    /**
     * 生成 风险维护数据
     *
     * @param param 参数
     */
    public void genDoseRisk(RiskMangerGenParam param) {
        final String title = "风险维护：个人剂量风险-生成";
        final String methodName = "genDoseRisk()";
        log.debug(title + methodName + "start");

        // For year 2024 and area 15 the key is RiskGenManager_dose_big_dose_genDoseRisk()_202415,
        // as year and area are joined with no separator.
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        sb.append("_");
        sb.append(methodName);
        sb.append("_");
        sb.append(param.getYear());
        sb.append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // This waits up to 30 minutes for the lock. Redisson's watchdog renews it while the
            // run holds it, so a long run keeps the lock until it unlocks.
            resLock = lock.tryLock(30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so the lock is not taken and
            // nothing is generated.
            throw new RuntimeException(e);
        }
        // If the wait ends without the lock, only an error is logged and no risk is generated for
        // this call.
        if (resLock) {
            try {
                // The time point is set only here, so a caller that invokes genDoseRiskLock
                // directly gets neither the lock nor this value.
                param.setSpecificTime(RiskTimePointEnum.SPECIAL_TIME.getTime());
                genDoseRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Any failure of the run is logged and not rethrown; the finally block still
                // releases the lock.
                log.error(title + "失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }

    /**
     * 生成 风险维护数据（加lock）
     *
     * @param param 参数
     */
    public void genDoseRiskLock(RiskMangerGenParam param) {
        List<AddRiskForCommonParam> genListParam = new ArrayList<>();
        List<RiskStaffBaseInfo> entityList = riskGenDoseTotalMapper.getListForGenDoseBigDoseRisk(param);
        LocalDateTime current = LocalDateTime.now();
        for (RiskStaffBaseInfo entity : entityList) {
            try {
                // A failure for one staff member is logged and the loop moves on to the next.
                genErrorRisk(entity, current, genListParam);
            } catch (Exception e) {
                log.error("【个人剂量风险生成】【普通】单个风险生成失败，sbId{}，e{}", entity.getId(), e);
            }

            // genBatch clears the list, so 1200 qualifying staff reach the provider as 500, 500,
            // then 200 in the trailing flush.
            if (genListParam.size() >= 500) {
                genBatch(genListParam);
            }
        }

        if (CollUtil.isNotEmpty(genListParam)) {
            genBatch(genListParam);
        }
    }

    /**
     * 生成 风险
     *
     * @param staffBaseInfo 参数
     * @param current       当前时间
     * @param genListParam  生成集合
     */
    private void genErrorRisk(RiskStaffBaseInfo staffBaseInfo, LocalDateTime current, List<AddRiskForCommonParam> genListParam) {
        // Each check below that returns adds nothing for this staff member.
        Long sbId = staffBaseInfo.getId();
        Long cid = staffBaseInfo.getCid();

        // 1.是否有有效文件
        if (riskDoseManager.countValidSdFileForGenBigDoseRisk(cid, sbId)) {
            return;
        }

        // 2.是否有未处理的超剂量风险
        if (riskDoseManager.hasUnresolvedBigDoseRisk(cid, sbId)) {
            return;
        }

        // 3.获取最新剂量数据
        CDoseData lastData = riskGenDoseTotalMapper.getLastDataForGenBigDoseRisk(sbId);
        if (lastData == null) {
            return;
        }

        // 是否超剂量
        Boolean isBigDose = lastData.getIsBigDose();
        // 无超剂量 直接结束
        if (!isBigDose) {
            // A null over-dose flag throws here on unboxing, which genDoseRiskLock catches and
            // logs for this staff member.
            return;
        }
        // 已有超剂量报告 也直接结束
        if (isBigDose && StrUtil.isNotBlank(lastData.getBigDoseReport())) {
            return;
        }

        // The risk starts on the check date of the exceeding reading, and the business id points
        // at that dose record.
        LocalDate startTime = lastData.getCheckDate();
        // 是否由数据生成
        Integer isGenerateByData = 1;
        Long businessId = lastData.getId();
        Long subBusinessId = sbId;

        // 生成 参数
        AddRiskForCommonParam genParam = new AddRiskForCommonParam();
        // The staff name is passed on as read; genBatch decrypts it before submission.
        genParam.setCid(cid);
        // 发现来源：三方
        genParam.setThirdOrgId(null);
        // 业务id：剂量数据ID
        genParam.setBusinessId(businessId);
        // 子业务id：员工基本信息ID
        genParam.setSubBusinessId(subBusinessId);
        // 子业务名称：员工姓名
        genParam.setSubBusinessName(staffBaseInfo.getName());
        // 风险维护名称
        genParam.setName(null);
        // 风险来源：生成
        genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
        genParam.setType(riskType);
        // 发现人
        genParam.setFinderName("定时任务");
        // 风险描述
        genParam.setDescription(null);
        // 超剂量文件
        genParam.setFiles(null);
        // 风险起始时间
        genParam.setStartTime(startTime);
        // 风险结束时间
        genParam.setExpireTime(null);
        // 销项结束时间
        genParam.setRequireFinishTime(null);
        // 是否由数据生成
        genParam.setIsGenerateByData(isGenerateByData);

        // Nothing is submitted here; the request waits in the shared list until genDoseRiskLock
        // flushes it.
        genListParam.add(genParam);
    }

    /**
     * 风险生成实现
     *
     * @param genInfoListParam 生成参数
     */
    private void genBatch(List<AddRiskForCommonParam> genInfoListParam) {
        // Decryption is tried per entry, and a failure keeps the stored value and logs it, so one
        // bad name does not stop the batch.
        try {
            // 循环获取的参数，解密 姓名
            for (AddRiskForCommonParam param : genInfoListParam) {
                try {
                    String subBusinessNameDe = SpringEncryptUtils.decrypt(param.getSubBusinessName());
                    // A blank decrypted name is replaced with the placeholder 未知姓名.
                    param.setSubBusinessName(StrUtil.isBlank(subBusinessNameDe) ? "未知姓名" : subBusinessNameDe);
                } catch (Exception e) {
                    log.error("【个人剂量风险生成】【超剂量】【姓名解密失败】sbId:{},sbName:{}, riskType:{}"
                            , param.getSubBusinessId(), param.getSubBusinessName(), param.getType(), e);
                }
            }

            // The whole batch goes to the provider in one call; if it throws, the error is logged
            // and these requests are not retried.
            riskProvider.genRiskOfCommon(genInfoListParam);
        } catch (Exception e) {
            log.error("【个人剂量风险生成】【超剂量】体检风险生成失败:{}", e);
        } finally {
            // Clearing in finally empties the shared list after success or failure, which lets
            // genDoseRiskLock reuse it and restart its count of 500.
            genInfoListParam.clear();
        }
    }

}
