/*
 * Maps health check result codes "1" to "5" to labels. getName and containValue scan the constants
 * for an exact code, isError decides which codes count as abnormal, and getRiskTypeCode turns a
 * code into a RiskTypeEnum value. The methods are static and keep no state, and Jackson writes
 * each constant as an object of name and value.
 */
package cn.belrilia.rho.modules.sys.enums.health;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>
 * 描述 ：体检结果枚举 <br/>
 * </p>
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum HealthCheckResultEnum {
    /**
     * 体检结果
     */
    ZC("正常", "1"),
    FC("复查", "2"),
    YSZYB("疑似职业病", "3"),
    ZYJJZ("职业禁忌证", "4"),
    QT("其他疾病或异常", "5");

    private String name;
    /**
     * This String code is compared with exact equals in every lookup, so a padded "1 " matches
     * nothing.
     */
    private String value;

    /**
     * 根据value,获取名字
     *
     * @param value
     * @return
     */
    public static String getName(String value) {
        for (HealthCheckResultEnum c : HealthCheckResultEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.getName();
            }
        }
        // An unknown code or null gives an empty string, not null.
        return "";
    }

    /**
     * 是否已经包含
     * @param value
     * @return
     */
    public static boolean containValue(String value){
        HealthCheckResultEnum[] values = HealthCheckResultEnum.values();
        for (HealthCheckResultEnum enums : values) {
            if (enums.getValue().equals(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 体检结果是否异常（空、正常、其他疾病或异常均视为非异常）
     * @param resultCode
     * @return
     */
    public static boolean isError(String resultCode) {
        if (StrUtil.isBlank(resultCode)) {
            return false;
        }
        // Only "1" and "5" are exempt here; any other non-blank string, even an unlisted one such
        // as "9", falls through and counts as abnormal.
        if (resultCode.equals(HealthCheckResultEnum.ZC.getValue()) || resultCode.equals(HealthCheckResultEnum.QT.getValue())) {
            return false;
        }

        return true;
    }

    /**
     * 风险类型
     * @param resultCode
     * @return
     */
    public static Integer getRiskTypeCode(String resultCode) {
        HealthCheckResultEnum temp = null;
        // The loop has no break, but the codes are distinct, so at most one constant matches and
        // temp ends as that match or null.
        for (HealthCheckResultEnum c : HealthCheckResultEnum.values()) {
            if (c.getValue().equals(resultCode)) {
                temp = c;
            }
        }

        if (temp == null) {
            return null;
        }

        // 正常
        if (temp.getValue().equals(ZC.getValue())) {
            return RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();
        } else if (temp.getValue().equals(YSZYB.getValue())) {   // 疑似职业病
            return RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue();
        } else if (temp.getValue().equals(ZYJJZ.getValue())) {   // 职业禁忌证
            return RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue();
        } else if (temp.getValue().equals(FC.getValue())) {   // 复查
            return RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue();
        } else if (temp.getValue().equals(QT.getValue())) {   // 其他疾病或异常
            // The normal ("1") and other ("5") results share a risk type, so both give
            // PHYSICAL_EXAMINATION's value.
            return RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();

        }

        // This line is reached only by a constant that the chain above does not cover.
        return null;

    }

}
