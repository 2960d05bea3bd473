/*
 * Generates on-post physical-examination risks for staff in a scheduled run and sends them in
 * batches to a remote risk provider. genHCRisk takes a Redisson lock keyed by year and third-level
 * area. genHCRiskLock then sets the specific time, lets RiskGenHCManagerV4 prepare its base data
 * and loads the staff to process. For each person, genOnJob finds the last work experience, skips
 * people who already have a common eight-control or common examination risk, and picks
 * genHasDataRisk or genNonDataRisk depending on whether a health-check record exists. Generated
 * parameters collect in one shared list, which genBatch decrypts, sends and clears every 500
 * entries and once more at the end.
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
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.enums.risk.RiskCategoryEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostSubStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenHCOnManagerV4 {
    /**
     * Supplies initAssistance, the two existing-risk checks, timeCheck, time2Date and
     * SPECIFIC_TIME used below; initAssistance is called once per run, before the staff loop.
     */
    private final RiskGenHCManagerV4 riskGenHCManagerV4;
    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;
    private final RedissonClient redissonClient;

    /**
     * Not final, so the Lombok constructor leaves it out; Dubbo injects it as a remote reference,
     * and genBatch sends every batch through it.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Holds the same text as the literal prefix of the lock key built in genHCRisk.
     */
    private static final String LOCK_KEY = "RiskGenManager_on";

    /**
     * Entry point for one run. The lock key is the prefix and the method name, followed by the
     * year and the third-level area id with no separator between those two. Runs for different
     * year and area pairs can proceed in parallel, while a second run for the same pair logs and
     * returns early. Any exception from the run is logged rather than rethrown, so callers never
     * see a failure.
     */
    public void genHCRisk(RiskMangerGenParam riskMangerGenParam) {
        String title = "风险维护：体检风险-生成";
        String methodName = "genHCRisk()";
        log.debug(title + methodName + "start");
        StringBuilder keyBuilder = new StringBuilder("RiskGenManager_on").append("_").append(methodName).append("_")
                .append(riskMangerGenParam.getYear()).append(riskMangerGenParam.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(keyBuilder.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 second for the lock. Redisson's watchdog renews it while the run
            // lasts, so a second run for the same key cannot start alongside it.
            resLock = lock.tryLock(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked before any lock is held, so there
            // is nothing to unlock here.
            throw new RuntimeException(e);
        }
        if (!resLock) {
            log.error(":{}：【体检风险生成V4】【岗中】【锁超时】", "RiskGenManager_on");
            return;
        }
        try {
            genHCRiskLock(riskMangerGenParam);
            log.debug(title + methodName + "end");
        } catch (Exception e) {
            log.error("【体检风险生成V4】【岗中】【整体】失败,e:{}", e);
        } finally {
            // Reached only after a successful tryLock; the watchdog has kept the lock held.
            lock.unlock();
        }
    }

    /**
     * 体检风险生成
     */
    private void genHCRiskLock(RiskMangerGenParam riskMangerGenParam) {
        // The specific time is written onto the parameter object first because that same object is
        // then passed to initAssistance and to the staff query.
        riskMangerGenParam.setSpecificTime(RiskGenHCManagerV4.SPECIFIC_TIME);
        //==================基础数据==================
        riskGenHCManagerV4.initAssistance(riskMangerGenParam);
        //==================待处理人员==================
        List<RiskStaffBaseInfo> entityList = riskGenSbInfoV4Mapper.getListForGenHcOnRiskV4(riskMangerGenParam);
        //==================风险生成==================
        List<AddRiskForCommonParam> genInfoListParam = new ArrayList<>();
        // Every genOne call shares this one list. Each person adds at most one parameter, so the
        // size check after each person flushes batches of exactly 500. For example, 1,203
        // qualifying people give sends of 500 and 500 in the loop and 203 in the final flush.
        for (RiskStaffBaseInfo staffBaseInfo : entityList) {
            try {
                genOne(staffBaseInfo, genInfoListParam);
            } catch (Exception e) {
                log.error("【体检风险生成V4】【岗中】【单个】体检生成失败:sbId:{},e:{}", staffBaseInfo.getId(), e);
            }
            if (genInfoListParam.size() >= 500) {
                genBatch(genInfoListParam);
            }
        }
        //==================收尾==================
        if (CollUtil.isNotEmpty(genInfoListParam)) {
            // Sends the remainder below 500; skipped when the list is empty, e.g. when no staff
            // were found or the last batch was already flushed.
            genBatch(genInfoListParam);
        }
    }

    /**
     * Decrypts each name in place, so the provider receives plain names. A blank result becomes
     * the unknown-name placeholder, and a decryption failure is logged while the encrypted value
     * stays in the entry. A provider error is logged and the batch is not retried.
     */
    private void genBatch(List<AddRiskForCommonParam> genInfoListParam) {
        try {
            for (AddRiskForCommonParam param : genInfoListParam) {
                try {
                    String subBusinessNameDe = SpringEncryptUtils.decrypt(param.getSubBusinessName());
                    param.setSubBusinessName(StrUtil.isBlank(subBusinessNameDe) ? "未知姓名" : subBusinessNameDe);
                } catch (Exception e) {
                    log.error("【体检风险生成V4】【岗中】【姓名解密失败】sbId:{},sbName:{}, riskType:{}", param.getSubBusinessId(), param.getSubBusinessName(), param.getType(), e);
                }
            }
            riskProvider.genRiskOfCommon(genInfoListParam);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【岗中】体检风险生成失败:{}", e);
        } finally {
            // Clearing in finally empties the caller's shared list even after a failed send, so
            // that batch is dropped. Without it, the size check would fire again for every later
            // person and resend the same entries.
            genInfoListParam.clear();
        }
    }

    /**
     * Isolates one person's failure so the loop goes on with the next; the catch around this call
     * in genHCRiskLock is a second layer.
     */
    private void genOne(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        try {
            genOnJob(staffBaseInfo, genInfoListParam);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【岗中】风险生成失败异常baseId:{}，异常如下：:{}", staffBaseInfo.getId(), e);
        }
    }

    /**
     * Checks run in a fixed order. A missing work experience or start time ends processing with a
     * log. Existing common risks are checked next, before any health-check query, so a person who
     * already has such a risk gets no new one.
     */
    private void genOnJob(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        Long cid = staffBaseInfo.getCid();
        Long sbId = staffBaseInfo.getId();

        Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();
        Integer riskPostType = RiskPostStatusEnum.ON_POST.getValue();

        //1. 获取工作经历
        CStaffWorkExperience we = riskGenWeInfoV4Mapper.getLastWorkExperienceForOnRiskV4(cid, sbId);

        Long weId = null;
        LocalDateTime postStartTime = null;
        // These early returns also mean genNonDataRisk always receives a non-null start time for
        // its two-year offset.
        if (we == null) {
            log.error("【体检风险生成V4】【岗中】没有工作经历，风险生成失败:sbId:{},cid:{}", sbId, cid);
            return;
        }
        weId = we.getId();
        postStartTime = we.getPostStartTime();
        if (postStartTime == null) {
            log.error("【体检风险生成V4】【岗中】工作经历上岗时间为空，风险生成失败:sbId:{},cid:{},weId:{}", sbId, cid, weId);
            return;
        }

        //2.判断当前是否有生成公共_八大管控风险
        if (riskGenHCManagerV4.hasSDFileForCommonOnRisk(cid, sbId)) {
            return;
        }

        //3.判断当前是否有公共_体检风险
        if (riskGenHCManagerV4.hasCommonRisk(cid, sbId, riskType, riskPostType)) {
            // A true result from either check leaves the shared list untouched for this person.
            return;
        }

        //4.获取体检数据
        CHealthCheckData lastData = getLastData(sbId);

        if (lastData != null) {
            //情况1：存在体检数据
            /**
             * 5. 如果超过一年，则生成1个八大管控风险，类型是岗中
             *    (1)判断是否超过1年，超过一年则生成
             *    (2)如果没超过一年，则不生成
             * */
            genHasDataRisk(staffBaseInfo, lastData, we, genInfoListParam);
        } else {
            //情况2：没体检数据,根据在岗时长来判断
            /**
             * 6.如果不存在，则判断工作经历的在岗是否超两年，超过两年则生成1个八大管控风险，类型是岗中
             *   (1)判断是否超过两年
             *      1)超过两年，则生成
             *      2)未超过两年，不生成
             * */
            genNonDataRisk(staffBaseInfo, we, genInfoListParam);
        }
    }


    /**
     * The check date is converted to a LocalDateTime and compared with now by timeCheck. Only a
     * false result produces a risk. That risk points to the health-check record through
     * businessId, starts on its check date, carries the check date and is flagged with
     * isGenerateByData 1.
     */
    private void genHasDataRisk(RiskStaffBaseInfo staffBaseInfo, CHealthCheckData lastData, CStaffWorkExperience we, List<AddRiskForCommonParam> genInfoListParam) {
        //数据
        Long cid = staffBaseInfo.getCid();
        Long sbId = staffBaseInfo.getId();
        Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();
        String sbName = staffBaseInfo.getName();
        Integer riskPostType = RiskPostStatusEnum.ON_POST.getValue();

        Long weId = we.getId();
        LocalDateTime postStartTime = we.getPostStartTime();
        LocalDateTime postDepartureTime = we.getPostDepartureTime();

        LocalDateTime currentTime = LocalDateTime.now();

        //业务数据
        Integer riskSubPostType = RiskPostSubStatusEnum.ON_POST.getValue();
        LocalDate checkDate = lastData.getCheckDate();

        //业务逻辑
        //满一年做一次体检
        boolean timeCheckPass = RiskGenHCManagerV4.timeCheck(LocalDateTimeUtil.of(lastData.getCheckDate()), currentTime);
        if (timeCheckPass) {
            return;
        }

        if (!timeCheckPass) {
            //1年没做体检
            //数据
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();

            Long businessId = lastData.getId();
            Long subBusinessId = sbId;
            String subBusinessName = sbName;
            Integer category = RiskCategoryEnum.COMMON_EIGHT.getValue();
            LocalDate startTime = lastData.getCheckDate();

            LocalDate staffRayTime = RiskGenHCManagerV4.time2Date(staffBaseInfo.getRayStaffTime());
            Integer isGenerateByData = 1;
            //数据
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
            // The start time is non-null here because genOnJob returns earlier otherwise; the
            // departure time may be null and then stays null.
            genParam.setPostStartTime(postStartTime == null ? null : LocalDate.from(postStartTime));
            genParam.setPostDepartureTime(postDepartureTime == null ? null : LocalDate.from(postDepartureTime));
            genParam.setWorkExperienceId(weId);
            genParam.setFinderName("定时任务");
            genParam.setDescription(null);
            genParam.setFiles(null);
            genParam.setStartTime(startTime);
            genParam.setExpireTime(null);
            genParam.setRequireFinishTime(null);
            genParam.setCheckData(checkDate);
            genParam.setRayStaffTime(staffRayTime);
            genParam.setIsGenerateByData(isGenerateByData);
            //添加数据
            genInfoListParam.add(genParam);
        }
    }

    /**
     * With no health-check record, the threshold is two years after the post start time. For
     * example, a person who started 23 months ago is skipped, while one who started 25 months ago
     * gets a risk. Unlike genHasDataRisk, businessId stays null, the start date is today, no check
     * date is set and isGenerateByData is 0.
     */
    private void genNonDataRisk(RiskStaffBaseInfo staffBaseInfo, CStaffWorkExperience we, List<AddRiskForCommonParam> genInfoListParam) {
        //数据
        Long cid = staffBaseInfo.getCid();
        Long sbId = staffBaseInfo.getId();
        Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();
        String sbName = staffBaseInfo.getName();
        Integer riskPostType = RiskPostStatusEnum.ON_POST.getValue();

        Long weId = we.getId();
        LocalDateTime postStartTime = we.getPostStartTime();
        LocalDateTime postDepartureTime = we.getPostDepartureTime();

        LocalDateTime currentTime = LocalDateTime.now();

        //业务数据
        Integer riskSubPostType = RiskPostSubStatusEnum.ON_POST.getValue();
        //业务逻辑
        LocalDateTime after2YearTime = LocalDateTimeUtil.offset(postStartTime, 2, ChronoUnit.YEARS);
        // isBefore lets the exact two-year instant count as due, so a risk is produced from that
        // moment on.
        if (currentTime.isBefore(after2YearTime)) {
            return;
        }

        //数据
        AddRiskForCommonParam genParam = new AddRiskForCommonParam();

        Long businessId = null;
        Long subBusinessId = sbId;
        Integer category = RiskCategoryEnum.COMMON_EIGHT.getValue();
        String subBusinessName = sbName;
        LocalDate startTime = LocalDate.from(currentTime);

        LocalDate staffRayTime = RiskGenHCManagerV4.time2Date(staffBaseInfo.getRayStaffTime());
        Integer isGenerateByData = 0;
        //数据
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
        genParam.setRayStaffTime(staffRayTime);
        genParam.setIsGenerateByData(isGenerateByData);
        //添加数据
        genInfoListParam.add(genParam);
    }

    /**
     * 获取最新的体检数据
     */
    public CHealthCheckData getLastData(Long sbId) {
        // Returns the most recent health-check record for one staff id; a null result sends
        // genOnJob to the duration-based branch.
        return riskGenHcInfoV4Mapper.getLastHealthCheckDataForGenRiskOnJobV4(sbId);
    }
}
