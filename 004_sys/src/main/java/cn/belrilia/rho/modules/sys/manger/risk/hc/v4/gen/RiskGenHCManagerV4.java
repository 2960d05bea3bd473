/*
 * Shared helpers for the v4 health-check risk generators: fixed time constants, lock-key prefixes,
 * existence checks, date offsets, a warning-level classifier and helper-table setup. Each has*
 * check runs one mapper count query and returns true when the count is above zero. The generators
 * use these checks to skip staff who already have a delivered file or a matching risk.
 * calculateWarnType moves a check date two calendar years forward to get its expiry, then grades
 * the seconds left before a reference time; timeCheck turns that grade into a yes or no. Apart
 * from the injected beans, the class holds only static final constants.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen;

import cn.hutool.core.date.LocalDateTimeUtil;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenRiskInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenSbInfoV4Mapper;
import cn.belrilia.rho.modules.sys.enums.RhoTimeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * The fc generator uses initAssistance, hasSDFileForFcRisk, hasRisk and SPECIFIC_TIME from this
 * bean.
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenHCManagerV4 {

    private final RiskGenRiskInfoV4Mapper riskGenRiskInfoV4Mapper;
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;

    private final RedissonClient redissonClient;

    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Lock-name prefixes, one for each kind of generation; LOCK_KEY_FC holds the same string as
     * the fc generator's private LOCK_KEY.
     */
    public static final String LOCK_KEY_PRE = "RiskGenManager_pre";
    public static final String LOCK_KEY_ON = "RiskGenManager_on";
    public static final String LOCK_KEY_DT = "RiskGenManager_dt";
    public static final String LOCK_KEY_FC = "RiskGenManager_fc";
    public static final String LOCK_KEY_ZYJJZ = "RiskGenManager_zyjjz";
    //起始生成时间
    private static final LocalDateTime LIMIT_TIME = LocalDateTimeUtil.offset(LocalDateTime.now(), -2, ChronoUnit.YEARS);

    private static final String WX = "WX";//文件下架-文件id-无效化,只判断，相同文件id为一
    private static final String WJS = "WJS";//文件删除-资源id-规则化
    private static final String YC = "YC";//人员离职-资源id-已移除
    private static final String FY = "FY";//风险解除-资源id-无key

    /**
     * A fixed year, not read from the clock.
     */
    public static final Integer CURR_YEAR = 2025;

    /**
     * 风险-体检-试运行上线时间
     */
    public static final LocalDateTime TRIAL_RUN_TIME = LocalDateTime.of(2025, 8, 14, 0, 0, 0);

    /**
     * v4-时间概念：1.生成预警体检时间起始点、2.更新为风险时间
     */
    public static final LocalDateTime SPECIFIC_TIME = LocalDateTime.of(2025, 8, 14, 0, 0, 0);


    //--------------------------------------数据判断开始-------------------------

    /**
     * 判断是否存在体检-送达文件-岗前风险
     */
    public boolean hasSDFileForCommonPreRisk(Long cid, Long sbId) {
        // The same count-to-boolean pattern as the other checks in this section, with a scope set
        // by the cid and staff id.
        Integer num = riskGenRiskInfoV4Mapper.countSDFileForGenHcCommonPreRisk(cid, sbId);
        return num > 0;
    }

    /**
     * 判断是否存在体检-送达文件-在岗风险
     */
    public boolean hasSDFileForCommonOnRisk(Long cid, Long sbId) {
        Integer num = riskGenRiskInfoV4Mapper.countSDFileForGenHcCommonOnRisk(cid, sbId);
        return num > 0;
    }

    /**
     * 判断是否存在体检-送达文件-离岗风险
     */
    public boolean hasSDFileForCommonDtRisk(Long cid, Long sbId, LocalDateTime newestPostDepartureTime) {
        // The departure time is passed on to the count query together with the cid and staff id.
        Integer num = riskGenRiskInfoV4Mapper.countSDFileForGenHcCommonDtRisk(cid, sbId, newestPostDepartureTime);
        return num > 0;
    }

    /**
     * 判断是否存在体检-送达文件-已离职风险
     */
    public boolean countRetiredSDFile(Long cid, Long sbId, LocalDateTime newestPostDepartureTime) {
        // Despite the name it returns a boolean, true when the count is above zero.
        Integer num = riskGenRiskInfoV4Mapper.countRetiredSDFile(cid, sbId, newestPostDepartureTime);
        return num > 0;
    }

    /**
     * 判断是否存在体检-送达文件-复查风险
     */
    public boolean hasSDFileForFcRisk(Long cid, Long sbId, Long newestFcHcId) {
        // Takes the review check id; the fc generator passes the id of the check it found.
        Integer num = riskGenRiskInfoV4Mapper.countSDFileForGenHcFcRisk(cid, sbId, newestFcHcId);
        return num > 0;
    }

    /**
     * 判断是否存在体检-送达文件-职业禁忌证风险
     */
    public boolean hasSDFileForZyjjzRisk(Long cid, Long sbId) {
        Integer num = riskGenRiskInfoV4Mapper.countSDFileForGenHcZyjjzRisk(cid, sbId);
        return num > 0;
    }

    /**
     * 判断岗位内是否存在-普通-风险
     */
    public boolean hasCommonRisk(Long cid, Long sbId, Integer riskType, Integer riskPostType) {
        // The post type is passed on to the count query along with the risk type.
        Integer num = riskGenRiskInfoV4Mapper.countRiskForGenHcCommon(cid, sbId, riskType, riskPostType);
        return num > 0;
    }

    /***
     * 判断是否存在同一类型风险
     */
    public boolean hasRisk(Long cid, Long sbId, Integer riskType) {
        // The fc generator uses this to avoid creating a second risk of the same type for one
        // staff member.
        Integer num = riskGenRiskInfoV4Mapper.countRisk(cid, sbId, riskType);
        return num > 0;
    }

    /**
     * 判断是否存在-异常-之后的风险
     */
    public boolean hasRiskError(Long cid, Long sbId, Integer riskType) {
        Integer num = riskGenRiskInfoV4Mapper.countRiskForGenHcError(cid, sbId, riskType);
        return num > 0;
    }

    /**
     * 判断是否人员信用代码在岗同时存在
     */
    public boolean hasOnJobInSameCreditCode(Long cid, Long sbId) {
        Integer num = riskGenRiskInfoV4Mapper.countOnJobInSameCreditCode(cid, sbId);
        return num > 0;
    }


    //--------------------------------------数据判断结束-----------------------

    //-------------------------------风险过期时间-----------------------
    public static LocalDateTime add30Days(LocalDateTime time) {
        // Moves by the exact number of seconds in the RhoTimeEnum span, unlike the year helpers,
        // which move by calendar years.
        return LocalDateTimeUtil.offset(time, RhoTimeEnum.SECOND_OF_30_DAY.getTime(), ChronoUnit.SECONDS);
    }

    public static LocalDateTime sub30Days(LocalDateTime time) {
        // The same span negated, so it moves the time backwards.
        return LocalDateTimeUtil.offset(time, -RhoTimeEnum.SECOND_OF_30_DAY.getTime(), ChronoUnit.SECONDS);
    }

    public static LocalDateTime add90Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
    }

    public static LocalDateTime sub90Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, -RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
    }

    public static LocalDateTime add2Year(LocalDateTime time) {
        // Calendar arithmetic: 2024-02-29 plus two years gives 2026-02-28.
        return LocalDateTimeUtil.offset(time, 2, ChronoUnit.YEARS);
    }

    public static LocalDateTime sub2Year(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, -2, ChronoUnit.YEARS);
    }

    public static LocalDateTime add240Days(LocalDateTime time) {
        return LocalDateTimeUtil.offset(time, RhoTimeEnum.SECOND_OF_240_DAY.getTime(), ChronoUnit.SECONDS);
    }


    //---------------------------------------------------------------------------------
    public static boolean timeCheck(LocalDateTime checkData, LocalDateTime referenceTime) {
        Integer warnType = calculateWarnType(checkData, referenceTime);
        // True only when calculateWarnType grades the time as NONE, which means the expiry is
        // further away than the 90-day span.
        return warnType == RiskWarningStatusEnum.NONE.getValue();
    }

    /**
     * 顺延2年 ; 再与计算对比
     *
     * @param checkData     体检时间
     * @param referenceTime 比较时间
     */
    public static Integer calculateWarnType(LocalDateTime checkData, LocalDateTime referenceTime) {
        // The expiry is two calendar years after the check: a check on 2023-06-01 expires on
        // 2025-06-01.
        LocalDateTime expireDate = LocalDateTimeUtil.offset(checkData, 2, ChronoUnit.YEARS);
        // The duration is positive while the expiry is still after the reference: reference
        // 2025-05-01 against expiry 2025-06-01 gives +31 days.
        Duration diffTime = LocalDateTimeUtil.between(referenceTime, expireDate);
        // Continuing the example, if the constants hold the 30- and 90-day spans their names give,
        // +31 days lies between them and yields FIRST.
        return calculateHasDataWarningType(diffTime.getSeconds());
    }

    /**
     * @desc: 根据距过期时间的秒差计算预警类型
     */
    public static Integer calculateHasDataWarningType(long diffTimes) {
        Integer warnType = RiskWarningStatusEnum.NONE.getValue();
        // abs is used for both signs, so the thresholds apply either to the time left or to the
        // time overdue.
        long abs = Math.abs(diffTimes);

        // A difference of exactly zero takes the expired branch and yields RED.
        if (diffTimes > 0) {//未过期：正数
            // Strictly greater than the 90-day span; a difference equal to it falls to FIRST.
            if (RhoTimeEnum.SECOND_OF_90_DAY.getTime() < abs) {//未到 三月期限：正数
                warnType = RiskWarningStatusEnum.NONE.getValue();
            } else if (RhoTimeEnum.SECOND_OF_30_DAY.getTime() < abs && abs <= RhoTimeEnum.SECOND_OF_90_DAY.getTime()) {//小于等于3月：正数
                warnType = RiskWarningStatusEnum.FIRST.getValue();
            } else if (abs <= RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {//小于等于30天:正数
                // Covers up to and including the 30-day span.
                warnType = RiskWarningStatusEnum.YELLOW.getValue();
            } else {
                warnType = RiskWarningStatusEnum.NONE.getValue();
            }
        } else {//已过期,负数
            // Overdue by less than the 30-day span gives RED; exactly the span or more gives
            // ACTIVATE_LAW.
            if (abs < RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {//小于30天,负数
                warnType = RiskWarningStatusEnum.RED.getValue();
            } else {//大于等于30天
                warnType = RiskWarningStatusEnum.ACTIVATE_LAW.getValue();
            }
        }
        return warnType;
    }

    //-----------------------------数据初始化-------------------------------------
    public void initAssistance(RiskMangerGenParam param) {
        //对后续数据进行表更新 1.0 风险维护-新增-初始化数据
        if (param.getNeedInitAssistance() == 1) {
            //1.00 初始化 人员
            riskGenSbInfoV4Mapper.initAssistance(param);
            //1.01 初始化岗位时间
            riskGenSbInfoV4Mapper.initAssistancePostTime(param);
            //1.02 初始化体检信息
            riskGenSbInfoV4Mapper.initAssistanceHc(param);
        }
    }

    public static LocalDate time2Date(LocalDateTime dateTime) {
        // Null stays null; otherwise the time of day is dropped, so 2025-08-14T15:30 becomes
        // 2025-08-14.
        return dateTime == null ? null : LocalDate.from(dateTime);
    }

}
