/*
 * Closes pre-job health-check risks for the companies in the parameter, under a Redisson lock
 * keyed by year. defuseHCRisk takes the lock and calls defuseHCRiskLock, which runs defusePreJob.
 * defusePreJob loads each candidate risk and passes it to defuseOnePreJob, which filters it by
 * type, post status and staff state, then hands it to the special-time or common check. Each check
 * that decides a risk should close appends a RiskDefuseDto with its measure to a list shared
 * through the calls. That list is handed to RiskDefuseHCManagerV4.defuseList in batches and once
 * more at the end.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenHcInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenRiskInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenSbInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenWeInfoV4Mapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.defuse.HcDefsuseMeasureEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCPreManagerV4;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaff;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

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
 * 风险化解 体检 岗前
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskDefuseHCPreManagerV4 {

    /**
     * Provides the distributed lock that keeps runs for the same year from overlapping.
     */
    private final RedissonClient redissonClient;

    private final RiskGenHCPreManagerV4 riskGenHCPreManagerV4;

    private final RiskDefuseHCManagerV4 riskDefuseHCManagerV4;

    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;

    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;

    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;

    private final RiskGenRiskInfoV4Mapper riskGenRiskInfoV4Mapper;

    @DubboReference
    private IRiskProvider riskProvider;

    //锁redis key前缀
    private static final String LOCK_KEY = "RiskGenManager_pre";


    private static final String WORK_TIME_DIFF_DEFUSE_MEASURE = "人员上岗/离岗时间已修改，需重新评估风险";


    /**
     * Entry point: runs the whole pre-job defuse for one year only if the lock is free within a
     * second; otherwise it returns after logging and does no work.
     */
    public void defuseHCRisk(RiskManagerDefuseParam param) {

        String title = "风险维护：体检-化解";
        String methodName = "defuseHCRisk()";

        log.debug(title + methodName + "start");

        StringBuilder sb = new StringBuilder(LOCK_KEY);
        // The key has the form "RiskGenManager_pre_defuseHCRisk()_" followed by the year. Runs for
        // the same year wait on each other, while runs for different years can proceed at the same
        // time.
        sb.append("_").append(methodName).append("_").append(param.getYear());

        // 针对这一系列操作，对特定的资源依据拼接后的名称加锁
        RLock lock = redissonClient.getLock(sb.toString());

        boolean resLock = false;

        try {

            // Waits at most 1 second for the lock; Redisson's watchdog renews it while held. If the
            // lock is not obtained, nothing is defused and only an error is logged.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked to the caller, and unlock is never
            // reached because no lock was taken.
            throw new RuntimeException(e);
        }

        if (resLock) {

            try {
                // Exceptions are logged and not rethrown. The finally block releases the lock only
                // on this branch, where tryLock returned true.
                defuseHCRiskLock(param);

                log.debug(title + methodName + "end");

            } catch (Exception e) {
                log.error(title + "失败{}", e);
            } finally {
                // 释放锁
                lock.unlock();
            }

        } else {
            // Only the key prefix is logged, not the year-specific key that was contended.
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }

    }


    /**
     * Swallows any exception from defusePreJob, so the caller's catch block is reached only by
     * errors outside this call.
     */
    private void defuseHCRiskLock(RiskManagerDefuseParam param) {

        try {

            defusePreJob(param);

        } catch (Exception e) {
            log.error("【体检风险化解V4】【岗前】【整体】风险生成失败异常异常如下：:{}", e);
        }
    }


    //岗前化解
    private void defusePreJob(RiskManagerDefuseParam param) {

        // Candidate risk ids are selected by the mapper for the given company id list; this class
        // applies its own checks to each one afterwards.
        List<Long> riskList = riskGenRiskInfoV4Mapper.getHealthCheckPreJobRiskIdList2Defuse(param.getCidList());

        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();

        for (Long rid : riskList) {

            try {

                RRiskBasicSource risk = riskGenRiskInfoV4Mapper.getExEnFieldForRisk(rid);

                // Each risk is reloaded and checked on its own. A failure, including a
                // NullPointerException from a missing type or time-type field, is logged for that
                // risk id and the loop continues.
                defuseOnePreJob(risk, riskDefuseDtoList);

            } catch (Exception e) {
                log.error("【体检风险化解V4】【岗前】失败：rId{}", rid, e);
            }

            // Once the shared list reaches 500 entries it is sent to defuseList, which keeps a
            // single call from carrying the whole result set.
            if (riskDefuseDtoList.size() >= 500) {
                riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
            }

        }

        // Sends whatever is left after the loop; an empty list is never passed.
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
        }

    }


    /**
     * Adds at most one DTO per risk. Staff removal, off-post status and a non-1 staff type close
     * the risk with a special measure before any time-based check runs.
     */
    private void defuseOnePreJob(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {

        Long sbId = risk.getSubBusinessId();

        Long cid = risk.getCid();

        Long rId = risk.getId();

        Integer riskSpecialType = risk.getTimeSpecialType();

        Integer riskType = risk.getType();

        Integer riskPostType = risk.getPostType();

        RiskStaffBaseInfo staffBaseInfo = null;

        // Uses equals on the boxed value, so a null type throws here and is caught by the loop in
        // defusePreJob.
        if (!riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            log.error("【体检风险化解V4】【岗前】无法化解非普通风险,化解失败。riskId:{}", rId);
            return;
        }

        if (!riskPostType.equals(RiskPostStatusEnum.PRE_POST.getValue())) {
            log.error("【体检风险化解V4】【岗前】无法化解非岗前风险,化解失败。riskId:{}", rId);
            return;
        }

        if (sbId == null) {
            log.error("【体检风险化解V4】【岗前】体检风险缺少用户id,化解失败。riskId:{}", rId);
            return;
        }

        //查询用户基础信息
        staffBaseInfo = riskGenSbInfoV4Mapper.getInfoUnDeFieldForRisk(sbId);

        //查询关联用户不存在 直接化解
        if (staffBaseInfo == null) {
            // Closes the risk with STAFF_REMOVED when the base staff record for sbId is gone.
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
            return;
        }

        //查询当前用户
        if (staffBaseInfo != null) {

            // Looks up the staff record for this sbId within the risk's company; a missing record
            // also means STAFF_REMOVED.
            RiskStaff staff = riskGenSbInfoV4Mapper.getByBaseIdAndCidForRisk(sbId, cid);

            //查询关联用户不存在 直接化解
            if (staff == null) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
                return;
            }

            //人员不在岗 未知 进行化解
            if (staff != null && staff.getPostStatus() != null && !staff.getPostStatus().equals(PostStatusEnum.ON_POST.getValue())) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.JOB_ON_TO_DT.getMeasure()));
                return;
            }

            //查询人员辐射工状态不为否立即关闭风险
            if (staff != null && staff.getStaffType() != null && staff.getStaffType() != 1) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.RAY_TRUE_TO_FALSE.getMeasure()));
                return;
            }

        }


        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {

            // Unboxing makes a null time-special type throw here. Values other than 0 and 1 match
            // neither branch, so no DTO is added.
            if (riskSpecialType == 1) {
                defuseOnePreJobForSpecial(risk, riskDefuseDtoList);
            }
            if (riskSpecialType == 0) {
                defuseOnePreJobForCommon(risk, riskDefuseDtoList);
            }

        }
    }

    /**
     * A special-time risk closes with TIME_FULL only when the staff base info has a ray staff time
     * and the latest work experience for the company has a post start time. Otherwise nothing is
     * added and the risk stays open.
     */
    private void defuseOnePreJobForSpecial(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {

        Long sbId = risk.getSubBusinessId();

        Long cid = risk.getCid();

        Long rId = risk.getId();

        RiskStaffBaseInfo staffBaseInfo = null;

        CStaffWorkExperience we = null;

        //查询工作经历
        we = riskGenWeInfoV4Mapper.getLastWorkExperienceForPreRiskV4(cid, sbId);


        //查询用户基础信息
        staffBaseInfo = riskGenSbInfoV4Mapper.getInfoUnDeFieldForRisk(sbId);

        // staffBaseInfo is dereferenced without a null check. A null result would throw, and that
        // exception is logged per risk in defusePreJob.
        boolean needDefuse = (staffBaseInfo.getRayStaffTime() != null)
                &&
                (we != null && we.getPostStartTime() != null);

        //需要化解
        if (needDefuse) {

            riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(rId, HcDefsuseMeasureEnum.TIME_FULL.getMeasure()));
        }

        //否则挂起

    }


    /**
     * 普通化解
     */
    private void defuseOnePreJobForCommon(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {
        // 风险基础数据
        Long businessId = risk.getBusinessId();
        // Common pre-job risks close with WE_EDIT if the work experience was deleted or its times
        // changed, and with a special measure if the post began before the cutoff. With COMMON,
        // they close only when valid health-check data exists as of now.
        Long sbId = risk.getSubBusinessId();
        Long weId = risk.getWorkExperienceId();
        Long rId = risk.getId();

        LocalDateTime wePostStartTime = null;
        LocalDateTime wePostDepartureTime = null;
        LocalDateTime riskPostStartTime = null;
        LocalDateTime riskPostDepartureTime = null;
        CStaffWorkExperience workExperience = null;
        CHealthCheckData healthCheckData = null;

        // Current time is the reference point for deciding whether health-check data is still
        // valid.
        LocalDateTime currentTime = LocalDateTime.now();

        // Without a work experience id the risk cannot be compared, so it is only logged and left
        // open.
        if (weId == null) {
            log.error("【体检风险化解V4】【岗前】体检风险缺少wordExperienceId,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }

        workExperience = riskGenWeInfoV4Mapper.getForRiskById(weId);

        // 工作经历为空
        if (workExperience == null) {
            // A deleted work experience is treated as an edit and closes the risk with WE_EDIT.
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.WE_EDIT.getMeasure()));
            return;

        } else {
            wePostStartTime = workExperience.getPostStartTime();
            wePostDepartureTime = workExperience.getPostDepartureTime();

        }

        // The risk's stored post times are converted to LocalDateTime for comparison, and null
        // stays null.
        riskPostStartTime = risk.getPostStartTime() == null ? null : LocalDateTimeUtil.of(risk.getPostStartTime());
        riskPostDepartureTime = risk.getPostDepartureTime() == null ? null : LocalDateTimeUtil.of(risk.getPostDepartureTime());

        // 业务信息缺少当前工作经历上岗时间
        if (wePostStartTime == null) {
            log.error("【体检风险化解V4】【岗前】体检风险对应工作经历缺少上岗时间,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }

        // timeDiff compares the work experience's current times with those stored on the risk.
        // When it returns true, the risk is closed as WE_EDIT.
        if (riskDefuseHCManagerV4.timeDiff(wePostStartTime, wePostDepartureTime, riskPostStartTime, riskPostDepartureTime)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.WE_EDIT.getMeasure()));
            return;
        }

        // A post start before RiskGenHCManagerV4.SPECIFIC_TIME closes the risk with its own
        // measure, before any health-check lookup.
        if (wePostStartTime.isBefore(RiskGenHCManagerV4.SPECIFIC_TIME)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.POST_START_TIME_BEFORE_SPECIFIC_TIME.getMeasure()));
            return;
        }

        //查询体检数据
        healthCheckData = riskGenHCPreManagerV4.getValidDataForPreJob(sbId, currentTime);

        // With no valid pre-job data nothing is added, so the risk remains open for a later run.
        if (healthCheckData != null) {

            //需要化解
            riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(rId, HcDefsuseMeasureEnum.COMMON.getMeasure()));
        }
    }


}
