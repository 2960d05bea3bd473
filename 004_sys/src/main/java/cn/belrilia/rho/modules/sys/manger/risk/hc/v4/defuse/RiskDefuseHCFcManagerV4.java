/*
 * Finds follow-up-review health-check risks for the given cid list and decides, one risk at a
 * time, whether each should be defused, then passes the decisions to
 * RiskDefuseHCManagerV4.defuseList in batches. defuseHCRisk takes a per-year Redisson lock and
 * calls defuseHCRiskLock, which runs defuseDtJob. That job loads each risk's source record and
 * passes it, with a shared list, to defuseOneFcJob, which appends at most one RiskDefuseDto. The
 * shared list is flushed once it reaches 500 entries and again at the end. Each flush relies on
 * defuseList emptying the list, so no decision is sent twice.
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
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.defuse.HcDefsuseMeasureEnum;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCFcManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCManagerV4;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaff;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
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
 * 风险维护：体检-化解
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class RiskDefuseHCFcManagerV4 {

    private final RedissonClient redissonClient;
    private final RiskDefuseHCManagerV4 riskDefuseHCManagerV4;
    private final RiskGenHCManagerV4 riskGenHCManagerV4;
    private final RiskGenHCFcManagerV4 riskGenHCErrorFcManagerV4;
    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;
    private final RiskGenRiskInfoV4Mapper riskGenRiskInfoV4Mapper;

    /**
     * Dubbo injects this field at runtime; Lombok's generated constructor covers only the final
     * fields above.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Only the prefix of the lock name: defuseHCRisk appends the method name and the year, so runs
     * for different years do not block each other.
     */
    private static final String LOCK_KEY = "RiskGenManager_fc";

    /**
     * 用户修改入岗时间/离岗时间, 则化解风险
     */
    private static final String WORK_TIME_DIFF_DEFUSE_MEASURE = "人员上岗/离岗时间已修改，需重新评估风险";

    /**
     * 岗位状态变更需重新评估风险
     */
    private static final String POST_STATUS_DEFUSE_MEASURE = "岗位状态变更，需重新评估风险";

    /**
     * Runs one defusal pass under a Redisson lock keyed per year:
     * "RiskGenManager_fc_defuseHCRisk()_" followed by param.getYear(). A second call for the same
     * year waits at most 1 second, then logs and returns without running. Redisson's watchdog
     * renews the lock while the pass runs. Failures inside the pass are logged, not rethrown.
     */
    public void defuseHCRisk(RiskManagerDefuseParam param) {
        String title = "风险维护：体检-化解";
        String methodName = "defuseHCRisk()";
        log.debug(title + methodName + "start");
        StringBuilder sb=new StringBuilder(LOCK_KEY).append("_");
        sb.append(methodName).append("_");
        sb.append(param.getYear());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting reaches the caller as an unchecked exception, and the
            // pass is not run.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                defuseHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                log.error(title + "失败{}", e);
            } finally {
                // Unlock is reached only on the branch where tryLock succeeded, so this thread
                // always holds the lock when it releases it.
                lock.unlock();
            }
        } else {
            // When the lock is not obtained, no risk is touched; another pass for the same year is
            // assumed to be doing the work.
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }

    private void defuseHCRiskLock(RiskManagerDefuseParam param) {
        try {
            // Second catch layer: even errors that escape the per-risk handling in defuseDtJob end
            // here, so the lock is still released normally.
            defuseDtJob(param);
        } catch (Exception e) {
            log.error("【体检风险化解V4】【复查】【整体】风险生成失败异常异常如下：:{}", e);
        }
    }

    /**
     * 化解复查风险，每满500条提交一次
     */
    private void defuseDtJob(RiskManagerDefuseParam param) {
        // The query alone decides which risk ids are candidates; an empty cid list or empty result
        // simply skips the loop and the final flush.
        List<Long> riskList = riskGenRiskInfoV4Mapper
                .getHealthCheckFCRiskIdList2Defuse(param.getCidList());
        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();
        for (Long rid : riskList) {
            // A failure on one risk, including a null record or a null type, is logged and the
            // loop moves on to the next id.
            try {
                RRiskBasicSource risk = riskGenRiskInfoV4Mapper.getExEnFieldForRisk(rid);
                defuseOneFcJob(risk, riskDefuseDtoList);

            } catch (Exception e) {
                log.error("【体检风险化解V4】【复查】失败：rId{}", rid, e);
            }
            // Checked after every id, even a failed one. Because defuseList clears the list, 1203
            // risks that each yield a decision go out as 500, 500 and then 203 in the final flush.
            if (riskDefuseDtoList.size() >= 500) {
                riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
            }
        }
        //提交剩余的化解
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first that decides. It adds a special
     * measure when the staff or health check is gone or too old, adds a common measure when a
     * later non-review result exists, and adds nothing when data is incomplete or the risk still
     * stands.
     */
    private void defuseOneFcJob(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {
        Long cid = risk.getCid();
        Long hcId = risk.getBusinessId();
        Long sbId = risk.getSubBusinessId();
        Long rId = risk.getId();
        RiskStaffBaseInfo staffBaseInfo = null;
        CHealthCheckData healthCheckData = null;
        //当前风险生成的关联用户和体检
        Integer riskType = risk.getType();
        // Only follow-up-review risks are handled here; any other type is logged and left open.
        if (!riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            log.error("【体检风险化解V4】【复查】无法化解非复查,化解失败。riskId:{}", rId);
            return;
        }
        //校验用户
        if (sbId == null) {
            log.error("【体检风险化解V4】【复查】体检风险缺少用户id,化解失败。riskId:{}", rId);
            return;
        }
        // No base info for the staff id means the person is gone, so the risk is defused as staff
        // removed.
        staffBaseInfo = riskGenSbInfoV4Mapper.getInfoUnDeFieldForRisk(sbId);
        if (staffBaseInfo == null) {
            riskDefuseDtoList.add(RiskDefuseDto
                    .createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
            return;
        }
        if (staffBaseInfo != null) {
            // The staff must also still belong to this risk's cid; a person who left that company
            // counts as removed too.
            RiskStaff staff = riskGenSbInfoV4Mapper.getByBaseIdAndCidForRisk(sbId, cid);
            if (staff == null) {
                riskDefuseDtoList.add(RiskDefuseDto
                        .createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
                return;
            }
        }
        // This check comes after the staff checks, so a risk whose staff is gone is defused even
        // when its health check id is null.
        if (hcId == null) {
            log.error("【体检风险化解V4】【复查】体检风险缺少healthCheckDataId,化解失败。sbId{},riskId:{}", sbId, rId);
            return;
        }
        // A health check that can no longer be found defuses the risk with the
        // health-check-removed measure.
        healthCheckData = riskGenHcInfoV4Mapper.getInfoExEnForRisk(hcId);
        if (healthCheckData == null) {
            riskDefuseDtoList.add(RiskDefuseDto
                    .createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.HC_REMOVED.getMeasure()));
            return;
        }
        //体检日期早于特定时间的数据直接化解
        if (LocalDateTimeUtil.of(healthCheckData.getCheckDate()).isBefore(RiskGenHCManagerV4.SPECIFIC_TIME)) {
            riskDefuseDtoList.add(RiskDefuseDto
                    .createSpecialMeasuresDefuse(rId, HcDefsuseMeasureEnum.HC_CHECK_DATA_BEFORE_SPECIFIC_TIME.getMeasure()));
            return;
        }
        //校验复查
        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
            //体检后240天内有结论不为复查的体检，则化解风险
            LocalDate s = healthCheckData.getCheckDate();
            // The window runs from the check date to the date given by
            // RiskGenHCManagerV4.add240Days; the time part is dropped again by LocalDate.from.
            LocalDate e = LocalDate.from(riskGenHCManagerV4.add240Days(LocalDateTimeUtil.of(s)));
            // Looks for a valid health check of the same staff within that window; which record
            // counts as valid is decided by the query.
            CHealthCheckData lastData = riskGenHcInfoV4Mapper.getValidForDefusingFcRisk(sbId, s, e);
            // Defused only when a record was found and its result is set and is not FC. If none is
            // found, its result is null, or it is still FC, nothing is added and the risk stays
            // open.
            if (lastData != null && lastData.getResultCode() != null && !lastData.getResultCode()
                    .equals(
                            HealthCheckResultEnum.FC.getValue())) {
                riskDefuseDtoList.add(RiskDefuseDto
                        .createCommonMeasuresDefuse(rId, HcDefsuseMeasureEnum.COMMON.getMeasure()));
            }
            return;
        }


    }
}
