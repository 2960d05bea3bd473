/*
 * Generates departure-stage physical examination risks for staff, under a Redisson lock keyed by
 * year and third-level area. genHCRisk takes the lock, and genHCRiskLock loads candidate staff and
 * runs genDtJob for each one. For each person, genDtJob either skips them, queues a time risk when
 * no departure time is known, or hands off to genCommonRisk, which queues a risk only when no
 * departure check data lies in the window around the departure time. Queued parameters build up in
 * one list shared by the loop. genBatch decrypts names, sends the list to the remote risk provider
 * and empties it.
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
 * 风险生成: 体检风险-离岗
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenHCDtManagerV4 {

    /**
     * Supplies the shared checks and date helpers, the SPECIFIC_TIME cutoff, and the
     * initAssistance preparation step that this generator depends on.
     */
    private final RiskGenHCManagerV4 riskGenHCManagerV4;
    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;
    private final RedissonClient redissonClient;

    /**
     * 风险服务
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Only a prefix: the full lock key also carries the method name, the year and the area id.
     */
    private static final String LOCK_KEY = "RiskGenManager_dt";


    /**
     * These three values are stamped on every queued parameter, and two of them also drive the
     * existing-risk filter in genDtJob.
     */
    private static final Integer riskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();
    private static final Integer riskPostType = RiskPostStatusEnum.DT_POST.getValue();
    private static final Integer category = RiskCategoryEnum.COMMON_EIGHT.getValue();


    /**
     * 体检风险：生成-离岗-基础
     *      加锁后按人员逐个判断，离岗时间前后90天内无离岗体检数据的生成风险
     */
    public void genHCRisk(RiskMangerGenParam param) {
        String title = "风险维护：体检风险-生成";
        String methodName = "genHCRisk()";
        log.debug(title + methodName + "start");

        // With year 2024 and area 15, the key becomes "RiskGenManager_dt_genHCRisk()_202415". Year
        // and area are joined with no separator.
        StringBuilder sb = new StringBuilder();
        sb.append(LOCK_KEY);
        sb.append("_");
        sb.append(methodName);
        sb.append("_");
        sb.append(param.getYear());
        sb.append(param.getThirdLevelAreaId());
        RLock lock = redissonClient.getLock(sb.toString());

        boolean resLock = false;
        try {
            //等待1秒，持有期间由看门狗续期
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so the run ends before any staff
            // are read.
            throw new RuntimeException(e);
        }

        // When another holder keeps the lock past the one-second wait, this call generates nothing
        // and only logs.
        if (resLock) {
            try {
                genHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                log.error("【体检风险生成V4】【离岗】【整体】失败,e:{}", e);
            } finally {
                // Unlock runs only in the branch that acquired the lock. Errors from generation
                // are logged above instead of propagating, so the caller never sees a failure.
                lock.unlock();
            }
        } else {
            log.error(":{}：【体检风险生成V4】【离岗】【锁超时】", LOCK_KEY);
        }
    }

    private void genHCRiskLock(RiskMangerGenParam param) {
        // The cutoff has to be set on param before initAssistance and the staff query receive it.
        param.setSpecificTime(RiskGenHCManagerV4.SPECIFIC_TIME);
        riskGenHCManagerV4.initAssistance(param);

        //1.人员基础表条件查询
        List<RiskStaffBaseInfo> entityList = riskGenSbInfoV4Mapper.getListForGenHcDtRiskV4(param);
        //按批处理存量数据
        List<AddRiskForCommonParam> genInfoListParam = new ArrayList<>();
        // Each person is handled on their own, so one failure is logged and the loop goes on to
        // the next staff row.
        for (RiskStaffBaseInfo staffBaseInfo : entityList) {
            try {
                genOne(staffBaseInfo, genInfoListParam);
            } catch (Exception e) {
                log.error("【体检风险生成V4】【离岗】【单个】体检生成失败:sbId:{},e:{}", staffBaseInfo.getId(), e);
            }
            //数量够了，即刻处理
            if (genInfoListParam.size() >= 500) {
                // genBatch always clears the list, and each person adds at most one entry, so the
                // list flushes at exactly 500. For example, 1,234 queued people flush at 500 and
                // 1,000, and the last 234 go out below.
                genBatch(genInfoListParam);
            }
        }
        //走到这里：说明这一批都已经处理完了
        if (CollUtil.isNotEmpty(genInfoListParam)) {
            // Sends whatever is left after the loop, which is under 500 entries. Nothing is sent
            // when every person was skipped.
            genBatch(genInfoListParam);
        }
    }

    /**
     * Mutates the shared list in place. If anything in the batch fails, the whole batch is only
     * logged, and the list is still cleared.
     */
    private void genBatch(List<AddRiskForCommonParam> genInfoListParam) {
        try {
            //姓名解密
            for (AddRiskForCommonParam param : genInfoListParam) {
                try {
                    // Names reach this point encrypted. A failed decrypt leaves the encrypted
                    // value in place, and a blank result becomes the "未知姓名" placeholder.
                    String subBusinessNameDe = SpringEncryptUtils.decrypt(param.getSubBusinessName());
                    param.setSubBusinessName(StrUtil.isBlank(subBusinessNameDe) ? "未知姓名" : subBusinessNameDe);
                } catch (Exception e) {
                    log.error("【体检风险生成V4】【离岗】【姓名解密失败】sbId:{},sbName:{}, riskType:{}",
                            param.getSubBusinessId(), param.getSubBusinessName(), param.getType(), e);
                }
            }
            // One remote call covers the whole batch, so an exception here affects every entry in
            // it.
            riskProvider.genRiskOfCommon(genInfoListParam);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【离岗】体检风险生成失败:{}", e);
        } finally {
            //处理完就清空
            genInfoListParam.clear();
        }
    }


    private void genOne(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        try {
            // A second catch at person level. Errors are logged with the staff id, so the catch in
            // genHCRiskLock is rarely reached.
            genDtJob(staffBaseInfo, genInfoListParam);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【离岗】风险生成失败异常baseId:{}，异常如下：:{}", staffBaseInfo.getId(), e);
        }
    }

    private void genDtJob(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        Long sbId = staffBaseInfo.getId();
        Long cid = staffBaseInfo.getCid();

        //1.查询工作经历信息
        CStaffWorkExperience we = riskGenWeInfoV4Mapper.getLastWorkExperienceForDtRiskV4(cid, sbId);

        //2.过滤已存在该类风险的人员
        if (riskGenHCManagerV4.hasCommonRisk(cid, sbId, riskType, riskPostType)) {
            // A person who already has a risk of this type and post type gets nothing new.
            return;
        }

        //4.过滤：统一社会信用代码相同，且存在在岗记录
        if (riskGenHCManagerV4.hasOnJobInSameCreditCode(cid, sbId)) {
            // A person with an on-job record under the same unified social credit code is also
            // skipped.
            return;
        }

        //3.处理一般逻辑
        //无工作经历或无离岗时间时生成时间风险
        boolean timeRiskFlag = we == null || we.getPostDepartureTime() == null;

        if (timeRiskFlag) {
            //3.1 只生成一条风险，不用产生任何额外记录
            genTimeRisk(staffBaseInfo, genInfoListParam);
        } else {
            //3.2 有离岗时间，按工作经历生成一般风险
            genCommonRisk(staffBaseInfo, genInfoListParam, we);
        }
    }

    /**
     * 生成 时-间风险
     */
    private void genTimeRisk(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        Long sbId = staffBaseInfo.getId();
        Long cid = staffBaseInfo.getCid();

        // The time risk carries no dates and no work experience id. It is marked only by the
        // LACK_TIME special type, with isGenerateByData set to 0.
        AddRiskForCommonParam genParam = new AddRiskForCommonParam();

        Long businessId = null;
        Long subBusinessId = sbId;
        String subBusinessName = staffBaseInfo.getName();
        Integer isGenerateByData = 0;
        Integer specialType = RiskTimeSpecialTypeEnum.LACK_TIME.getValue();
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
        genParam.setTimeSpecialType(specialType);
        genParam.setCheckData(null);
        genParam.setRayStaffTime(null);
        genInfoListParam.add(genParam);
    }

    /**
     * 生成 一般风险
     *  按工作经历的离岗时间判断，离岗前后90天内无离岗体检数据时建立对应风险
     */
    private void genCommonRisk(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam, CStaffWorkExperience we) {
        Long sbId = staffBaseInfo.getId();
        Long cid = staffBaseInfo.getCid();
        String sbName = staffBaseInfo.getName();
        Long weId = we.getId();

        LocalDateTime postStartTime = we.getPostStartTime();
        LocalDateTime postDepartureTime = we.getPostDepartureTime();

        //补充校验：离岗时间

        if (postDepartureTime == null) {
            // Logged and skipped, so a null departure time never reaches the date conversions
            // below.
            log.error("【体检风险生成V4】【离岗】工作经历离岗始时间为空，风险生成失败:sbId:{},cid:{},weId:{}", sbId, cid, we.getId());
            return;
        }

        // isBefore is strict, so a departure exactly at SPECIFIC_TIME is still processed.
        if (postDepartureTime.isBefore(RiskGenHCManagerV4.SPECIFIC_TIME)) {
            //离岗时间早于指定时间的不处理
            return;
        }

        // Skipped when the manager's SD-file check for this departure time reports true.
        if (riskGenHCManagerV4.hasSDFileForCommonDtRisk(cid, sbId, postDepartureTime)) {
            return;
        }

        //校验退休信息
        if (riskGenHCManagerV4.countRetiredSDFile(cid,sbId, postDepartureTime)) {
            return;
        }

        //如有在离岗时间的前后90天的数据，则也不需要生成风险
        CHealthCheckData validData = getValidForDtJob(sbId, postDepartureTime);

        //4.生成风险
        boolean needGenFlag = validData == null;
        // A risk is queued only when getValidForDtJob found no record in the window.
        if (needGenFlag) {
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();

            Long businessId = null;
            Long subBusinessId = sbId;
            String subBusinessName = sbName;
            // The risk starts on the departure date, with the time of day dropped.
            LocalDate startTime = LocalDate.from(postDepartureTime);
            Integer isGenerateByData = 0;
            // The staff ray time is converted to a date through the manager helper and attached to
            // the risk.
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
            // Unlike genTimeRisk, this entry sets no time special type, and it links the work
            // experience id.
            genParam.setRayStaffTime(staffRayTime);
            genInfoListParam.add(genParam);
        }
    }

    /**
     * 最新的且有效的离岗体检数据
     */
    public CHealthCheckData getValidForDtJob(Long sbId, LocalDateTime wePostDepartureTime) {
        //离岗时间前后90天内的体检数据
        LocalDateTime start = RiskGenHCManagerV4.sub90Days(wePostDepartureTime);
        LocalDateTime end = RiskGenHCManagerV4.add90Days(wePostDepartureTime);
        CHealthCheckData validData = riskGenHcInfoV4Mapper.getLastDtHealthCheckDataForRiskDtJobV4(sbId, start, end);

        return validData;
    }

}
