/*
 * Computes the due date of a risk requirement from its type, a start date and two integer flags.
 * For most scheduled types, an isGenByData of 0 puts the due date 30 days after today, while any
 * other value counts from startTime. Exception types ignore both flags and count from today. A
 * type that matches no branch returns null.
 */
package cn.belrilia.rho.modules.sys.utils.risk;

import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Objects;

/**
 * 风险需求完成时间的计算
 */
public class RiskDateUtil implements Serializable {


    /**
     * 计算各类型风险需求完成日期
     * @param startTime  开始日期
     * @param riskType  风险类型
     * @return 需求完成日期，未知类型返回null
     */
    public static LocalDate calRequireFinishTime(LocalDate startTime, Integer riskType,Integer isGenByData,Integer healthSpecialWarning){
        //场所一年后再加上30天
        if (Objects.equals(riskType, RiskTypeEnum.PLACE_TEST.getValue())  ||
                Objects.equals(riskType, RiskTypeEnum.PERFORMANCE_TEST.getValue()) ){
            // isGenByData is unboxed in each branch that reads it, so a null flag throws there;
            // any value other than 0 counts from startTime, which must then be non-null.
            if (isGenByData == 0) {
                return LocalDate.now().plusDays(30);
            } else {
                return startTime.plusYears(1).plusDays(30);
            }
        }
        //个人防护用品，工作场所安装的安全报警装置的 一年后的逻辑
        else if ( Objects.equals(riskType, RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue()) ||
                Objects.equals(riskType, RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue())) {

            // 有开始日期则为开始日期之后的一年零三十天，否则为当前日期之后的三十天
            if (isGenByData == 0) {
                // For these two types a given startTime is used even when isGenByData is 0.
                if(Objects.nonNull(startTime)){
                    return startTime.plusYears(1).plusDays(30);
                }
                return LocalDate.now().plusDays(30);
            } else {
                return startTime.plusYears(1).plusDays(30);
            }
        }
        // 培训计划（两年）
        else if (Objects.equals(riskType, RiskTypeEnum.TRAINING.getValue())) {

            // 系统生成的从开始日期算两年零三十天，否则为当前日期之后的三十天
            if (isGenByData == 0) {
                return LocalDate.now().plusDays(30);
            }
            return startTime.plusYears(2).plusDays(30);
        }

        //体检
        else if (Objects.equals(riskType, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())){

            // 特殊预警时始终从开始日期算两年零三十天
            if (healthSpecialWarning == 1) {
                // A healthSpecialWarning of 1 ignores isGenByData, so startTime must be set; a
                // null healthSpecialWarning throws when unboxed.
                return startTime.plusYears(2).plusDays(30);
            }else {
                if (isGenByData == 0) {
                    return LocalDate.now().plusDays(30);
                }
                return startTime.plusYears(2).plusDays(30);

            }
        }
        //剂量监测：
        else if (Objects.equals(riskType, RiskTypeEnum.DOSE_MONITORING.getValue())){
            if (isGenByData == 0) {
                return LocalDate.now().plusDays(30);
            }else {
                // 90 plus 30 days, that is 120 days after startTime.
                return startTime.plusDays(90).plusDays(30);
            }
        }
        //许可证办理到期日
        else if (Objects.equals(riskType, RiskTypeEnum.LICENSE_MANAGEMENT.getValue())){
            if (isGenByData == 0) {
                return LocalDate.now().plusDays(30);
            }else {
                // Only 30 days after startTime, with no yearly period.
                return startTime.plusDays(30);
            }
        }
        //体检异常、禁忌症异常、复审预警、剂量超限--当前时间后的30天
        else if (Objects.equals(riskType, RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue()) ||
                Objects.equals(riskType, RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue()) ||
                Objects.equals(riskType, RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue()) ||
                Objects.equals(riskType, RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue())
        ) {
            // These types read neither flag, so null flags are accepted here.
            return LocalDate.now().plusDays(30);
        }
        //性能检测异常、场所检测异常 ---- 当前时间后的60天
        else if (Objects.equals(riskType, RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue()) ||  Objects.equals(riskType, RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue())){
                // Same as above, but the due date is 60 days after today.
                return LocalDate.now().plusDays(60);
        }
        // Types that match no branch fall through to null.
        return null;

    }

}
