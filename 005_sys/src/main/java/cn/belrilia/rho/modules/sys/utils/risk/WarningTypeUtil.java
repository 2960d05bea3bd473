/*
 * Maps a time span to a RiskWarningStatusEnum value. The seconds from now to the expiry, or from a
 * start time, are compared against RhoTimeEnum thresholds. Time still ahead gives NONE, FIRST or
 * YELLOW, and time already passed goes through overdueWarningType to RED or ACTIVATE_LAW. The
 * public calculators differ only in their bands before the deadline and in their null guards.
 */
package cn.belrilia.rho.modules.sys.utils.risk;

import cn.belrilia.rho.modules.sys.enums.RhoTimeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;

import cn.hutool.core.date.LocalDateTimeUtil;

import java.time.Duration;
import java.time.LocalDateTime;

/**
 * 风险预警类型（预警颜色）的计算
 */
public class WarningTypeUtil {

    /**
     * 有数据时的预警类型：到期前 90 天内首次预警，30 天内黄色预警；逾期 30 天内红色预警，之后启动执法
     *
     * @param now        现在时间
     * @param expireDate 过期时间
     * @return 预警类型，过期时间为空时返回 null
     */
    public static Integer calculateHasDataWarningType(LocalDateTime now, LocalDateTime expireDate) {
        if (now == null || expireDate == null) {
            return null;
        }
        // This is positive when expireDate lies after now. A deadline equal to now gives 0 and
        // counts as overdue, so it yields RED rather than YELLOW.
        long diffTimes = LocalDateTimeUtil.between(now, expireDate).getSeconds();
        long abs = Math.abs(diffTimes);
        if (diffTimes > 0) {
            // Each band excludes its upper bound: 45 days left exceeds 30 and gives FIRST, while
            // exactly 30 days left is not above 30 and falls through to YELLOW.
            if (abs > RhoTimeEnum.SECOND_OF_90_DAY.getTime()) {
                return RiskWarningStatusEnum.NONE.getValue();
            } else if (abs > RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {
                return RiskWarningStatusEnum.FIRST.getValue();
            }
            return RiskWarningStatusEnum.YELLOW.getValue();
        }
        return overdueWarningType(abs);
    }

    /**
     * 个人剂量的预警类型。剂量监测周期只有 90 天，没有“首次预警”段：到期前 30 天内黄色预警；
     * 逾期 30 天内红色预警，之后启动执法
     *
     * @param now        现在时间
     * @param expireDate 过期时间
     * @return 预警类型，过期时间为空时返回 null
     */
    public static Integer calculateHasDataWarningTypeForDose(LocalDateTime now, LocalDateTime expireDate) {
        if (now == null || expireDate == null) {
            return null;
        }
        long diffTimes = LocalDateTimeUtil.between(now, expireDate).getSeconds();
        long abs = Math.abs(diffTimes);
        if (diffTimes > 0) {
            if (abs > RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {
                return RiskWarningStatusEnum.NONE.getValue();
            }
            return RiskWarningStatusEnum.YELLOW.getValue();
        }
        return overdueWarningType(abs);
    }

    /**
     * 许可证的预警类型：没有校验周期时无法计算；否则与有数据时的预警类型相同
     *
     * @param now        现在时间
     * @param expireDate 过期时间
     * @param cycleYear  校验周期（年）
     * @return 预警类型，过期时间或周期为空时返回 null
     */
    public static Integer calculateHasDataWarningTypeForCompanyCert(LocalDateTime now, LocalDateTime expireDate, Integer cycleYear) {
        // Only the presence of cycleYear matters; its number does not enter the result.
        if (cycleYear == null) {
            return null;
        }
        return calculateHasDataWarningType(now, expireDate);
    }

    /**
     * 无数据时的预警类型：从起始时间（如创建时间）起 30 天内红色预警，之后启动执法；起始时间在未来时无预警
     *
     * @param time 起始时间
     * @return 预警类型
     */
    public static Integer calculateNonDataWarningType(LocalDateTime time) {
        // The clock is read inside this method, so two calls can differ near a band edge. For
        // example, a start 10 days ago gives a span of −10 days and hence RED, while a start 40
        // days ago gives ACTIVATE_LAW.
        Duration diffTime = LocalDateTimeUtil.between(LocalDateTime.now(), time);
        long diffSeconds = diffTime.getSeconds();
        if (diffSeconds > 0) {
            return RiskWarningStatusEnum.NONE.getValue();
        }
        return overdueWarningType(Math.abs(diffSeconds));
    }

    /**
     * 逾期：30 天内红色预警，之后启动执法
     */
    private static Integer overdueWarningType(long overdueSeconds) {
        // Only a span strictly below 30 days is RED, so being exactly 30 days overdue already
        // gives ACTIVATE_LAW, whereas exactly 30 days left is still YELLOW.
        if (overdueSeconds < RhoTimeEnum.SECOND_OF_30_DAY.getTime()) {
            return RiskWarningStatusEnum.RED.getValue();
        }
        return RiskWarningStatusEnum.ACTIVATE_LAW.getValue();
    }
}
