/*
 * Defuses departed-post (离岗) health-check risks. defuseHCRisk takes a Redisson lock keyed by the
 * param's year, then fetches the ids of the risks to check for the param's company ids and loads
 * each risk. For each risk, a chain of checks with early returns picks at most one measure and
 * appends it as a RiskDefuseDto. The checks cover risk type and post type, whether the staff
 * member still exists and still belongs to the company, their post status and staff type, and then
 * a special or a common checkup branch. The accumulated entries go to
 * RiskDefuseHCManagerV4.defuseList in batches. The common branch compares the work experience's
 * start and departure times with the times stored on the risk, checks a cutoff time and any on-job
 * record under the same credit code, and finally looks for valid departure checkup data.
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
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCDtManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCManagerV4;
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
 * 离岗化解manager
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskDefuseHCDtManagerV4 {

    private final RedissonClient redissonClient;
    /**
     * 体检化解入口
     */
    private final RiskDefuseHCManagerV4 riskDefuseHCManagerV4;
    /**
     * 体检生成入口
     */
    private final RiskGenHCManagerV4 riskGenHCManagerV4;
    /**
     * 离岗生成manager
     */
    private final RiskGenHCDtManagerV4 riskGenHCDtManagerV4;
    /**
     * 体检信息mapper
     */
    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    /**
     * 业务对象mapper
     */
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    /**
     * 工作经历mapper
     */
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;
    /**
     * 风险信息mapper
     */
    private final RiskGenRiskInfoV4Mapper riskGenRiskInfoV4Mapper;
    /**
     * 风险服务provider
     */
    @DubboReference
    private IRiskProvider riskProvider;
    /**
     * Lock key prefix. The full key is this prefix plus "_defuseHCRisk()_" plus the param's year,
     * so calls for the same year exclude each other while calls for different years can run in
     * parallel.
     */
    private static final String LOCK_KEY = "RiskGenManager_dt";
    /**
     * 特殊处理
     */
    private static final String WORK_TIME_DIFF_DEFUSE_MEASURE = "人员上岗/离岗时间已修改，需重新评估风险";
    private static final String POST_STATUS_DEFUSE_MEASURE = "岗位状态变更，需重新评估风险";

    public void defuseHCRisk(RiskManagerDefuseParam param) {
        String title = "风险维护：体检-化解";
        String methodName = "defuseHCRisk()";
        log.debug( title + methodName + "start");
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_").append(methodName).append("_").append(param.getYear());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 second for the lock. Redisson's watchdog renews it while this
            // holder runs and lets it lapse soon after its process dies.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting for the lock ends the call with an unchecked exception
            // before any risk is read.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                defuseHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Any exception from the locked work is logged here. The finally block releases
                // the lock whether the work succeeded or failed.
                log.error(title + "失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            // When the lock is not obtained within 1 second, nothing is defused in this call. Only
            // an error is logged; the caller receives no exception.
            log.error(LOCK_KEY + "：Pending lock timeout，method:" + methodName);
        }

    }

    private void defuseHCRiskLock(RiskManagerDefuseParam param) {
        try {
            // Exceptions from the whole job are logged at this level, so the catch in defuseHCRisk
            // only sees failures that escape this method.
            defuseDtJob(param);
        } catch (Exception e) {
            log.error("【体检风险化解V4】【离岗】【整体】风险生成失败异常异常如下：:{}",e);
        }
    }

    /**
     * 化解体检离岗风险
     * @param param
     */
    private void defuseDtJob(RiskManagerDefuseParam param) {
        // Only the ids come back from this query. The full risk row is loaded one id at a time
        // inside the loop.
        List<Long> riskList = riskGenRiskInfoV4Mapper.getHealthCheckDtJobRiskIdList2Defuse(
                param.getCidList());
        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();
        for (Long rid : riskList) {
            // Each risk is isolated. A failed load or a failed check, including a
            // NullPointerException from a missing type field, is logged with its id, and the loop
            // moves on to the next id.
            try {
                // 获取多个字段
                RRiskBasicSource risk = riskGenRiskInfoV4Mapper.getExEnFieldForRisk(rid);
                // 开始化解
                defuseOneDtJob(risk,riskDefuseDtoList);
            } catch (Exception e) {
                log.error("【体检风险化解V4】【离岗】失败：rId{}",rid,e);
            }
            // The size check runs after every id, including ids that failed. Once 500 or more
            // entries have accumulated, they are handed to defuseList.
            if (riskDefuseDtoList.size() >= 500) {
                riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
            }
        }
        // After the loop, the list is passed once more only if it is non-empty. With no ids, or
        // with no risk that qualified, defuseList is not called at all.
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
        }
    }

    /**
     * Appends at most one RiskDefuseDto per risk, because every branch returns right after adding.
     * Risks that fail the type checks, or that have no sub-business id, are only logged and are
     * left unchanged.
     */
    private void defuseOneDtJob(RRiskBasicSource risk,List<RiskDefuseDto> riskDefuseDtoList) {
        Long sbId = risk.getSubBusinessId();
        Long cid = risk.getCid();
        Long rId = risk.getId();
        RiskStaffBaseInfo staffBaseInfo = null;
        Integer riskType = risk.getType();
        Integer riskSpecialType = risk.getTimeSpecialType();
        Integer riskPostType = risk.getPostType();

        // 只处理体检离岗风险
        if (!riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            log.error("【体检风险化解V4】【离岗】无法化解非普通风险,化解失败。riskId:{}",rId);
            return;
        }
        if (!riskPostType.equals(RiskPostStatusEnum.DT_POST.getValue())) {
            log.error("【体检风险化解V4】【离岗】无法化解非离岗风险,化解失败。riskId:{}",rId);
            return;
        }

        if (sbId == null) {
            log.error("【体检风险化解V4】【离岗】体检风险缺少用户id,化解失败。riskId:{}",rId);
            return;
        }
        // 判断用户是否存在
        staffBaseInfo = riskGenSbInfoV4Mapper.getInfoUnDeFieldForRisk(sbId);
        // The base staff record is gone, so the risk is defused with the STAFF_REMOVED special
        // measure.
        if (staffBaseInfo == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
            return;
        }
        if (staffBaseInfo != null) {
            // 判断自然人是否还在本单位
            RiskStaff staff = riskGenSbInfoV4Mapper.getByBaseIdAndCidForRisk(sbId, cid);
            if (staff == null) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
                return;
            }
            // A post status that is set and is anything other than NON_POST means the person is no
            // longer off-post, so JOB_ON_TO_DT is used. A null status passes on to the next check.
            if (staff != null && staff.getPostStatus() != null && !staff.getPostStatus().equals(PostStatusEnum.NON_POST.getValue())) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.JOB_ON_TO_DT.getMeasure()));
                return;
            }
            // A staff type that is set and is not 1 yields RAY_TRUE_TO_FALSE. A null staff type
            // passes through.
            if (staff != null && staff.getStaffType() != null && staff.getStaffType().intValue() != 1) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.RAY_TRUE_TO_FALSE.getMeasure()));
                return;
            }
        }
        // 按特殊体检与一般体检分别化解
        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            // A time special type of 1 takes the special branch and 0 takes the common branch. Any
            // other value adds no entry, and a null value throws at intValue, which the loop in
            // defuseDtJob catches and logs.
            if (riskSpecialType.intValue() == 1) {
                defuseOnePreJobForSpecial(risk,riskDefuseDtoList);
                return;
            } else if (riskSpecialType.intValue() == 0){
                defuseOneDtJobForCommon(risk,riskDefuseDtoList);
                return;
            }
        }
    }

    /**
     * 化解离岗特殊体检风险
     * @param risk
     * @param riskDefuseDtoList
     */
    private void defuseOnePreJobForSpecial(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {
        Long sbId = risk.getSubBusinessId();
        Long cid = risk.getCid();
        Long rId = risk.getId();
        CStaffWorkExperience we = null;
        // 最近一段工作经历已有离岗时间则化解
        we = riskGenWeInfoV4Mapper.getLastWorkExperienceForOnRiskV4(cid, sbId);
        boolean needDefuse = (we != null && we.getPostDepartureTime() != null);
        // A departure time on that experience defuses the risk with the TIME_FULL common measure.
        // Without one, the risk stays open.
        if (needDefuse) {
            riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(rId,HcDefsuseMeasureEnum.TIME_FULL.getMeasure()));
            return;
        }
    }

    /**
     * 化解离岗体检一般风险
     * @param risk
     * @param riskDefuseDtoList
     */
    private void defuseOneDtJobForCommon(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {
        Long bId= risk.getBusinessId();
        Long sbId = risk.getSubBusinessId();
        Long cid = risk.getCid();
        // 工作经历id
        Long weId = risk.getWorkExperienceId();
        // 风险id
        Long rId = risk.getId();
        // 是否为体检生成的
        Integer isGenerateData = risk.getIsGenerateByData();
        // 工作经历的上岗离岗时间，风险表的上岗离岗时间
        LocalDateTime wePostStartTime = null, wePostDepartureTime = null, riskPostStartTime = null, riskPostDepartureTime = null;
        // 工作经历实体类
        CStaffWorkExperience workExperience = null;
        // 体检记录对象
        CHealthCheckData healthCheckData = null;
        // Without a work experience id, the risk can be neither compared nor defused, so it is
        // only logged.
        if (weId == null) {
            log.error("【体检风险化解V4】【离岗】体检风险缺少wordExperienceId,化解失败。sbId{},riskId:{}",sbId,rId);
            return;
        } else {
            workExperience = riskGenWeInfoV4Mapper.getForRiskById(weId);
        }
        // 风险对应的工作经历被删了，直接对风险加特殊字段
        if (workExperience == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.WE_EDIT.getMeasure()));
            return;
        }
        wePostStartTime = workExperience.getPostStartTime();
        wePostDepartureTime = workExperience.getPostDepartureTime();
        // The risk's stored start and departure times are converted with hutool. A missing value
        // stays null, and is passed to timeDiff as null.
        riskPostStartTime = risk.getPostStartTime() == null ? null : LocalDateTimeUtil.of(risk.getPostStartTime());
        riskPostDepartureTime = risk.getPostDepartureTime() == null ? null : LocalDateTimeUtil.of(risk.getPostDepartureTime());
        // 离岗时间为空，无法化解
        if (wePostDepartureTime == null) {
            log.error("【体检风险化解V4】【离岗】体检风险对应工作经历缺少离岗时间,化解失败。sbId{},riskId:{}",sbId,rId);
            return;
        }
        // Checks run in a fixed order: time mismatch, then the cutoff time, then an on-job record
        // under the same credit code, then valid checkup data. A risk that matches several
        // conditions gets only the measure of the first one.
        if (riskDefuseHCManagerV4.timeDiff(wePostStartTime,wePostDepartureTime,riskPostStartTime,riskPostDepartureTime)) {
            // 工作经历与风险的上岗/离岗时间不一致，需要化解
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.WE_EDIT.getMeasure()));
            return;
        }
        // SPECIFIC_TIME is the cutoff constant from RiskGenHCManagerV4. A departure strictly
        // before it produces WE_EDIT, while a departure exactly at the cutoff continues to the
        // next check.
        if (wePostDepartureTime.isBefore(RiskGenHCManagerV4.SPECIFIC_TIME)) {
            // 离岗时间早于特定时间，需要化解
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.WE_EDIT.getMeasure()));
            return;
        }
        if (riskGenHCManagerV4.hasOnJobInSameCreditCode(cid,sbId)) {
            // 如果有同单位集团下在岗风险，需要化解风险 - 岗位状态变更
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.SAME_CREDIT_HAS_ON_JOB.getMeasure()));
            return;
        }

        // 存在有效的离岗体检数据则化解
        CHealthCheckData validData = riskGenHCDtManagerV4.getValidForDtJob(sbId,wePostDepartureTime);
        if (validData != null) {
            riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(rId,HcDefsuseMeasureEnum.COMMON.getMeasure()));
        }
    }

}
