package cn.belrilia.rho.core.framework.utils;

import java.time.LocalDate;

/**
 * 风险时间计算
 */
public class RiskTimeUtil {

    private RiskTimeUtil() {
    }

    /**
     * 到期日期 = 开始日期 + 有效期
     *
     * @param startTime 开始日期
     * @param value     有效期数值
     * @param unitType  单位：1-年，2-月
     * @return 到期日期；参数为空或单位未知时为 null
     */
    public static LocalDate getExpirationDate(LocalDate startTime, Integer value, Integer unitType) {
        if (startTime == null || value == null || unitType == null) {
            return null;
        }
        if (unitType == 1) {
            return startTime.plusYears(value);
        }
        if (unitType == 2) {
            return startTime.plusMonths(value);
        }
        return null;
    }
}
