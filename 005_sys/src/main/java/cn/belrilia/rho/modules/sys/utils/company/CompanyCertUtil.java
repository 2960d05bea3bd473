package cn.belrilia.rho.modules.sys.utils.company;

import cn.belrilia.rho.modules.sys.enums.company.CompanyCertCycleEnum;
import cn.belrilia.rho.modules.sys.utils.risk.WarningTypeUtil;

import cn.hutool.core.date.LocalDateTimeUtil;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * 医院许可证（校验周期、到期时间、预警类型）的计算
 */
public class CompanyCertUtil {

    /**
     * 证照校验周期（年），由机构分类和规模（床位数）决定
     *
     * @param type     机构分类
     * @param floorNum 床位数
     * @return 周期，未知分类返回 null
     */
    public static Integer calculateCycleYear(Integer type, Integer floorNum) {
        return CompanyCertCycleEnum.getCycle(String.valueOf(type), floorNum);
    }

    /**
     * 到期时间 = 起始时间 + 周期 × 向上取整(证书经历的年份 / 周期)
     * 起始时间：推送类型 1 按证书生效日期，2 按最后一次校验日期（未校验过取生效日期）
     *
     * @param beginDate            证书生效日期
     * @param lastVerificationDate 最后校验日期
     * @param cycleYear            周期（年）
     * @param pushType             推送类型 1按证书配置预期，2按校验配置预期
     * @return 到期时间，无法计算时返回 null
     */
    public static LocalDateTime calculateExpireDate(LocalDateTime beginDate, LocalDateTime lastVerificationDate,
                                                    Integer cycleYear, Integer pushType) {
        if (beginDate == null || cycleYear == null || pushType == null) {
            return null;
        }
        LocalDateTime verificationDate = lastVerificationDate == null ? beginDate : lastVerificationDate;
        LocalDateTime startTime = pushType == 1 ? beginDate : verificationDate;

        // 证书经历的年份
        int diffYear = LocalDateTime.now().getYear() - beginDate.getYear();
        if (diffYear < 0) {
            return null;
        }
        long l1 = diffYear / cycleYear;
        long l2 = diffYear % cycleYear;
        long multiple = l2 > 0 ? l1 + 1 : Math.max(l1, 1);
        return LocalDateTimeUtil.offset(startTime, cycleYear * multiple, ChronoUnit.YEARS);
    }

    /**
     * 起始时间 = 到期时间 - 周期
     *
     * @param cycleYear  周期（年）
     * @param expireTime 到期时间
     * @return 起始时间，无法计算时返回 null
     */
    public static LocalDateTime calculateStartDate(Integer cycleYear, LocalDateTime expireTime) {
        if (cycleYear == null || expireTime == null) {
            return null;
        }
        return LocalDateTimeUtil.offset(expireTime, -cycleYear, ChronoUnit.YEARS);
    }

    /**
     * 许可证预警类型
     */
    public static Integer calculateHasDataWarningTypeForCompanyCert(LocalDateTime now, LocalDateTime expireDate, Integer cycleYear) {
        return WarningTypeUtil.calculateHasDataWarningTypeForCompanyCert(now, expireDate, cycleYear);
    }
}
