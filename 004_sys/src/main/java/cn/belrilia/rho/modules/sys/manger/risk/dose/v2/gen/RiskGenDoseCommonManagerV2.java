/*
 * Builds dose-monitoring risk records for staff. A record is built from the staff member's latest
 * dose data, or with no data behind it when none exists. genDoseRisk takes a Redisson lock per
 * year and area, stamps the special time point on the request and calls genDoseRiskLock.
 * genDoseRiskLock loads candidate staff and runs genCommonRisk on each. genCommonRisk skips staff
 * with a valid file, an open monitoring risk or latest data whose end date hasExpired reports as
 * expired; anyone else gets one request in a shared list. genBatch decrypts names, submits the
 * list to the risk provider and clears it, every 500 entries and for any remainder at the end.
 */
package cn.belrilia.rho.modules.sys.manger.risk.dose.v2.gen;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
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

@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenDoseCommonManagerV2 {
    private final RedissonClient redissonClient;
    private final IRiskProvider riskProvider;
    private final RiskGenDoseTotalMapper riskGenDoseTotalMapper;
    private final RiskDoseManagerV2 riskDoseManager;

    /**
     * Lock name prefix; with method name, year and area id appended, year 2024 and area 15 give
     * RiskGenManager_dose_genDoseRisk()_202415.
     */
    private static final String LOCK_KEY = "RiskGenManager_dose";

    /**
     * 风险维护类型 = 个人剂量监测档案疑似有缺失
     */
    private static final Integer riskType = RiskTypeEnum.DOSE_MONITORING.getValue();

    /**
     * 生成 风险维护数据
     *
     * @param param 参数
     */
    public void genDoseRisk(RiskMangerGenParam param) {
        final String title = "风险维护：个人剂量风险-生成";
        final String methodName = "genDoseRisk()";
        log.debug(title + methodName + "start");

        StringBuilder sb = new StringBuilder(LOCK_KEY);
        sb.append("_");
        sb.append(methodName);
        sb.append("_");
        sb.append(param.getYear());
        sb.append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // This waits up to 30 minutes. The lease is renewed while the run holds the lock.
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
        // Shared buffer filled by genCommonRisk and emptied by genBatch in its finally block.
        List<AddRiskForCommonParam> genListParam = new ArrayList<>();
        List<RiskStaffBaseInfo> entityList = riskGenDoseTotalMapper.getListForGenDoseCommonRisk(param);
        LocalDateTime current = LocalDateTime.now();
        for (RiskStaffBaseInfo entity : entityList) {
            try {
                genCommonRisk(entity, current, genListParam);
            } catch (Exception e) {
                // A failure for one staff member is logged, and the loop moves on to the next.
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
    private void genCommonRisk(RiskStaffBaseInfo staffBaseInfo, LocalDateTime current, List<AddRiskForCommonParam> genListParam) {
        // The checks run in order, and the first that matches ends the call without adding a
        // request, so the latest dose data is read only for staff who pass both checks.
        Long cid = staffBaseInfo.getCid();
        Long sbId = staffBaseInfo.getId();
        // 1.是否有有效文件
        if (riskDoseManager.countValidSdFileForGenCommonDoseRisk(cid, sbId)) {
            return;
        }

        // 2.是否存在未解决风险
        if (riskDoseManager.hasUnresolvedCommonDoseRisk(cid, sbId)) {
            return;
        }

        // 3.获取最近一次剂量监测数据
        CDoseData lastData = riskGenDoseTotalMapper.getLastDataForGenCommonDoseRisk(sbId);
        // 数据存在分支
        if (lastData != null) {
            // LocalDateTimeUtil.of turns the end date into a date-time at the start of that day
            // before the expiry test.
            LocalDate endDate = lastData.getEndDate();

            // 结束日期已过期 直接结束
            if (RiskDoseManagerV2.hasExpired(LocalDateTimeUtil.of(endDate))) {
                // Staff whose latest data counts as expired get no request at all, since the
                // no-data branch is not reached.
                return;
            }
            // 是否由数据生成
            Integer isGenerateByData = 1;
            // The risk starts on the end date of the latest monitoring data, and businessId links
            // it to that record, marked as generated from data.
            LocalDate startTime = endDate;
            Long businessId = lastData.getId();
            Long subBusinessId = sbId;
            String staffName = staffBaseInfo.getName();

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
            genParam.setSubBusinessName(staffName);
            // 风险维护名称
            genParam.setName(null);
            // 风险来源：生成
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(riskType);
            // 发现人
            genParam.setFinderName("定时任务");
            // 风险描述
            genParam.setDescription(null);
            // 个人剂量档案文件
            genParam.setFiles(null);
            // 风险起始时间
            genParam.setStartTime(startTime);
            // 风险结束时间
            genParam.setExpireTime(null);
            // 销项结束时间
            genParam.setRequireFinishTime(null);
            // 是否由数据生成
            genParam.setIsGenerateByData(isGenerateByData);

            // Nothing is submitted here; the request waits in the shared list until
            // genDoseRiskLock flushes it.
            genListParam.add(genParam);
        } else {
            // 数据 不存在分支
            // 是否由数据生成
            Integer isGenerateByData = 0;
            // Without dose data there is no record to link or date from, so businessId and
            // startTime stay null and the data flag is 0.
            LocalDate startTime = null;
            Long businessId = null;
            Long subBusinessId = sbId;
            String staffName = staffBaseInfo.getName();

            // 生成 参数
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            // Apart from business id, start time and the data flag, this request matches the data
            // branch field for field.
            genParam.setCid(cid);
            // 发现来源：三方
            genParam.setThirdOrgId(null);
            // 业务id：无剂量数据
            genParam.setBusinessId(businessId);
            // 子业务id：员工基本信息ID
            genParam.setSubBusinessId(subBusinessId);
            // 子业务名称：员工姓名
            genParam.setSubBusinessName(staffName);
            // 风险维护名称
            genParam.setName(null);
            // 风险来源：生成
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(riskType);
            // 发现人
            genParam.setFinderName("定时任务");
            // 风险描述
            genParam.setDescription(null);
            // 个人剂量档案文件
            genParam.setFiles(null);
            // 风险起始时间
            genParam.setStartTime(startTime);
            // 风险结束时间
            genParam.setExpireTime(null);
            // 销项结束时间
            genParam.setRequireFinishTime(null);
            // 是否由数据生成
            genParam.setIsGenerateByData(isGenerateByData);

            // The request waits in the shared list until genDoseRiskLock flushes it.
            genListParam.add(genParam);
        }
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
