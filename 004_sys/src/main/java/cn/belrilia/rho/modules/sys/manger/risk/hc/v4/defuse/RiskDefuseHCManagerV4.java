/*
 * Provides shared pieces of health-check risk defusal. Static helpers compare post start and
 * departure times by calendar day, pick out occupational-disease and contraindication risk types,
 * and shift a time by a fixed number of seconds. defuseList sends each queued RiskDefuseDto to the
 * remote risk provider one at a time. It empties the list it is given whatever happens, and
 * callers that collect decisions in batches depend on that to avoid sending any decision twice.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse;

import cn.hutool.core.date.LocalDateTimeUtil;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenHcInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenSbInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenWeInfoV4Mapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.RhoTimeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostSubStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordCommonService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Component
@Slf4j
@RequiredArgsConstructor
public class RiskDefuseHCManagerV4 {

    private final RedissonClient redissonClient;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final IRiskBasicSourceCommonService riskSourceService;
    private final ICHealthCheckDataService healthCheckDataService;
    private final ICStaffWorkExperienceService staffWorkExperienceService;
    private final IRiskAcceptanceRecordCommonService riskAcceptanceRecordService;
    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;

    /**
     * Injected by Dubbo at runtime, not through the Lombok constructor, because the field is not
     * final.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    private static final String LOCK_KEY = "RiskGenManager";

    /**
     * 用户修改入岗时间/离岗时间, 则化解风险
     */
    private static final String WORK_TIME_DIFF_DEFUSE_MEASURE = "人员上岗/离岗时间已修改，需重新评估风险";

    /**
     * 岗位状态变更需重新评估风险
     */
    private static final String POST_STATUS_DEFUSE_MEASURE = "岗位状态变更，需重新评估风险";

    /**
     * 上岗前
     */
    private static final int RISK_POST_TYPE_PRE = RiskPostStatusEnum.PRE_POST.getValue();
    /**
     * 在岗
     */
    private static final int RISK_POST_TYPE_ON = RiskPostStatusEnum.ON_POST.getValue();
    /**
     * 离岗
     */
    private static final int RISK_POST_TYPE_DT = RiskPostStatusEnum.DT_POST.getValue();

    /**
     * 在岗、不在岗子状态
     */
    private static final int RISK_POST_SUB_TYPE_ON = RiskPostSubStatusEnum.ON_POST.getValue();
    private static final int RISK_POST_SUB_TYPE_DT = RiskPostSubStatusEnum.DT_POST.getValue();

    /**
     * Returns true when the post dates stored on a risk no longer match those of the work
     * experience, meaning the risk must be re-evaluated.
     */
    public static boolean timeDiff(LocalDateTime wePostStartTime, LocalDateTime wePostDepartureTime,
            LocalDateTime riskPostStartTime, LocalDateTime riskPostDepartureTime) {

        // Only the calendar day counts: a start at 9:00 and one at 17:30 on the same day give
        // equal values, so edits to the time of day alone never report a change.
        LocalDate wePostStartTimeTemp = wePostStartTime == null ? null : LocalDate.from(wePostStartTime);
        LocalDate wePostDepartureTimeTemp = wePostDepartureTime == null ? null : LocalDate.from(wePostDepartureTime);
        LocalDate riskPostStartTimeTemp = riskPostStartTime == null ? null : LocalDate.from(riskPostStartTime);
        LocalDate riskPostDepartureTimeTemp = riskPostDepartureTime == null ? null
                : LocalDate.from(riskPostDepartureTime);

        // A null is replaced by LocalDateTimeUtil.of(0), the epoch instant in the system zone,
        // which converts back to epoch second 0. Two nulls therefore compare equal, while a null
        // and a set day differ unless that day starts exactly at the epoch in the system zone.
        long riskPostStartSecond = LocalDateTimeUtil
                .of(riskPostStartTimeTemp == null ? LocalDateTimeUtil.of(0) : riskPostStartTimeTemp)
                .atZone(ZoneId.systemDefault()).toEpochSecond();
        long riskPostDepartureSecond = LocalDateTimeUtil
                .of(riskPostDepartureTimeTemp == null ? LocalDateTimeUtil.of(0) : riskPostDepartureTimeTemp)
                .atZone(ZoneId.systemDefault()).toEpochSecond();

        long workExperiencePostStartSecond = LocalDateTimeUtil
                .of(wePostStartTimeTemp == null ? LocalDateTimeUtil.of(0) : wePostStartTimeTemp)
                .atZone(ZoneId.systemDefault()).toEpochSecond();
        long workExperiencePostDepartureSecond = LocalDateTimeUtil
                .of(wePostDepartureTimeTemp == null ? LocalDateTimeUtil.of(0) : wePostDepartureTimeTemp)
                .atZone(ZoneId.systemDefault()).toEpochSecond();
        // Both pairs must match to return false; a change to only the start or only the departure
        // returns true.
        if (riskPostStartSecond == workExperiencePostStartSecond
                && riskPostDepartureSecond == workExperiencePostDepartureSecond) {
            //相等说明未作修改
            return false;
        } else {
            //不相等说明岗位时间被修改，需要重新计算
            return true;
        }
    }

    /**
     * True only for the occupational-disease and contraindication exception types. A risk with a
     * null type throws here instead of returning false.
     */
    public static boolean isPassRiskType(RRiskBasicSource risk) {
        //职业禁忌和疑似职业病类型通过
        if (risk.getType().equals(RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue())
                || risk.getType()
                .equals(RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue())) {
            return true;
        }
        return false;
    }

    /**
     * Each DTO is sent in its own provider call, so one failing risk is logged and does not stop
     * the rest.
     */
    public void defuseList(List<RiskDefuseDto> riskDefuseDtoList) {
        try {
            for (RiskDefuseDto dto : riskDefuseDtoList) {
                try {
                    ResolveRiskForCommonParam defuseParam = new ResolveRiskForCommonParam();
                    // The request carries a single id together with that DTO's own measure and
                    // acceptance way, so different measures are never merged into one call.
                    defuseParam.setSourceIdList(List.of(dto.getRiskId()));
                    defuseParam.setReformMeasure(dto.getReformMeasure());
                    defuseParam.setAcceptanceWay(dto.getAcceptanceWay());
                    riskProvider.resolveRiskOfCommon(defuseParam);
                } catch (Exception e) {
                    log.error("【体检风险化解】【单个】【调用化解方法】失败,risk:{}", dto.getRiskId(), e);
                }
            }
        } catch (Exception e) {
            log.error("【体检风险化解】体检风险化解失败,e:{}", e);
        } finally {
            // Clearing in finally empties the caller's list even after errors, which is what keeps
            // RiskDefuseHCFcManagerV4 from resubmitting a batch.
            riskDefuseDtoList.clear();
        }
    }

    /**
     * 时间加240天
     */
    public static LocalDateTime add240Days(LocalDateTime time) {
        // Adds the seconds value held by RhoTimeEnum.SECOND_OF_240_DAY to a zone-less
        // LocalDateTime, so no daylight-saving shift is applied.
        return LocalDateTimeUtil
                .offset(time, RhoTimeEnum.SECOND_OF_240_DAY.getTime(), ChronoUnit.SECONDS);
    }
}
