/*
 * Closes occupational-contraindication health-check risks that no longer apply, under a Redisson
 * lock keyed by the request's year. defuseHCRisk takes the lock and runs defuseDtJob, which
 * fetches risk ids for the ids in the param's cid list, loads each risk, and lets defuseOneFcJob
 * decide whether to close it and with which measure. Each closure is appended as a RiskDefuseDto
 * to one list shared by the whole loop, which is passed to RiskDefuseHCManagerV4.defuseList.
 * Failures are logged at each level rather than thrown, so one bad risk does not stop the rest.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenHcInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenRiskInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenSbInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenWeInfoV4Mapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.defuse.HcDefsuseMeasureEnum;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCFcManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCManagerV4;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaff;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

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
 * Description 化解风险-职业禁忌症
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class RiskDefuseHCZyjjzManagerV4 {

    private final RedissonClient redissonClient;

    private final RiskDefuseHCManagerV4 riskDefuseHCManagerV4;
    private final RiskGenHCManagerV4 riskGenHCManagerV4;

    private final RiskGenHCFcManagerV4 riskGenHCErrorFcManagerV4;

    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;
    private final RiskGenRiskInfoV4Mapper riskGenRiskInfoV4Mapper;

    @DubboReference
    private IRiskProvider riskProvider;


    /**
     * Prefix of the lock name; the full key is this, "_defuseHCRisk()_" and the year, e.g.
     * "RiskGenManager_zyjjz_defuseHCRisk()_<year>", so runs for different years do not block each
     * other.
     */
    private static final String LOCK_KEY = "RiskGenManager_zyjjz";

    private static final String WORK_TIME_DIFF_DEFUSE_MEASURE = "人员上岗/离岗时间已修改，需重新评估风险";
    private static final String POST_STATUS_DEFUSE_MEASURE = "岗位状态变更，需重新评估风险";

    /**
     * 体检风险化解
     * @param param
     */
    public void defuseHCRisk(RiskManagerDefuseParam param) {
        final String title = "风险维护：体检-化解";
        final String methodName = "defuseHCRisk()";
        log.debug(title + methodName + "start");
        String k = new StringBuilder(LOCK_KEY).append(
                "_").append(methodName).append(
                "_").append(param.getYear()).toString();
        RLock lock = redissonClient.getLock(k);
        boolean resLock = false;
        try {
            // Waits at most 1 second for the lock. Redisson's watchdog renews it until this run
            // unlocks it.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting surfaces as an unchecked exception; the lock was never
            // acquired, so there is nothing to unlock.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                defuseHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Exceptions are logged, not rethrown, so callers cannot tell a failed run from a
                // successful one.
                log.error(title + "失败{}", e);
            } finally {
                // Reached only when tryLock succeeded, so unlock is never called on a lock this
                // thread does not hold.
                lock.unlock();
            }
        } else {
            // Another run for the same year held the lock for over a second; this call then does
            // no work at all.
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }


    /**
     * Catches everything from defuseDtJob itself, so the catch in defuseHCRisk only sees errors
     * thrown outside it.
     */
    private void defuseHCRiskLock(RiskManagerDefuseParam param) {
        try {
            defuseDtJob(param);
        } catch (Exception e) {
            log.error("【体检风险化解V4】【职业禁忌症】【整体】风险生成失败异常异常如下：:{}", e);
        }
    }


    private void defuseDtJob(RiskManagerDefuseParam param) {
        // Yields the ids of candidate contraindication risks for the given cid values; an empty
        // result leaves nothing to do and defuseList is not called.
        List<Long> riskList = this.riskGenRiskInfoV4Mapper.getHealthCheckZyjjzRiskIdList2Defuse(param.getCidList());
        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();
        for (Long rid : riskList) {
            // A failure on one risk, including a null risk or null type, is logged with its id and
            // the loop moves on.
            try {
                RRiskBasicSource risk = this.riskGenRiskInfoV4Mapper.getExEnFieldForRisk(rid);
                this.defuseOneFcJob(risk, riskDefuseDtoList);
            } catch (Exception e) {
                log.error("【体检风险化解V4】【职业禁忌症】失败：rId{}", rid, e);
            }
            // Once the shared list holds 500 or more entries it is handed to defuseList before
            // further risks are read.
            if (riskDefuseDtoList.size() >= 500) {
                this.riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
            }
        }
        // Hands over whatever remains after the loop; skipped when no risk produced an entry.
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            this.riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
        }
    }

    private void defuseOneFcJob(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {
        Long cid = risk.getCid();
        Long hcId = risk.getBusinessId();
        Long sbId = risk.getSubBusinessId();
        Long rId = risk.getId();
        RiskStaffBaseInfo staffBaseInfo = null;
        CHealthCheckData healthCheckData = null;
        Integer riskType = risk.getType();
        // Only the contraindication type is handled; other types are logged and produce no entry.
        if (!riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue())) {
            log.error("【体检风险化解V4】【职业禁忌症】无法化解非复查,化解失败。riskId:{}", rId);
            return;
        }
        //相关表是否存在
        if (sbId == null) {
            log.error("【体检风险化解V4】【职业禁忌症】体检风险缺少用户id,化解失败。riskId:{}", rId);
            return;
        }
        // A missing base-info row means the staff member is gone, so the risk closes with the
        // staff-removed measure.
        staffBaseInfo = this.riskGenSbInfoV4Mapper.getInfoUnDeFieldForRisk(sbId);
        if (staffBaseInfo == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
            return ;
        }
        if (staffBaseInfo != null) {
            // The base info may exist yet not be linked to this risk's cid; that case is treated
            // as staff removed too.
            RiskStaff staff = this.riskGenSbInfoV4Mapper.getByBaseIdAndCidForRisk(sbId, cid);
            if (staff == null) {
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
                return ;
            }
        }

        // Checked after the staff checks, so a removed staff member closes the risk even when the
        // health-check id is absent.
        if (hcId == null) {
            log.error("【体检风险化解V4】【职业禁忌症】体检风险缺少healthCheckDataId,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }
        healthCheckData = this.riskGenHcInfoV4Mapper.getInfoExEnForRisk(hcId);
        if (healthCheckData == null) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.HC_REMOVED.getMeasure()));
            return ;
        }

        // Health checks dated before the cutoff held in RiskGenHCManagerV4.SPECIFIC_TIME close the
        // risk with the common measure.
        if (LocalDateTimeUtil.of(healthCheckData.getCheckDate()).isBefore(RiskGenHCManagerV4.SPECIFIC_TIME)) {
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.COMMON.getMeasure()));
            return ;
        }
        // A risk that reaches this point adds no entry to the list, so it stays open.
        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue())) {
        }
    }



}
