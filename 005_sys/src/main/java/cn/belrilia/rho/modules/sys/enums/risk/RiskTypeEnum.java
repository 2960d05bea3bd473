/*
 * Enumerates risk types by code. The common eight items use three-digit codes, and second-level
 * abnormality types refine them with longer codes. getName maps a code back to its Chinese label,
 * and Jackson writes each constant as an object of name and value.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@Getter
@AllArgsConstructor
public enum RiskTypeEnum {
    // 普通八大项目

    LICENSE_MANAGEMENT("许可管理", 101),
    PERFORMANCE_TEST("性能检测", 102),
    PLACE_TEST("场所检测", 103),
    PHYSICAL_EXAMINATION("职业健康体检", 104),
    DOSE_MONITORING("个人剂量监测", 105),
    TRAINING("放射工作人员培训", 106),
    PERSONAL_PROTECTIVE_EQUIPMENT("个人防护用品", 108),
    SAFETY_DEVICES_AND_ALERTS("安全装置和警示标识", 109),
    // 二级异常
    EXCEPTION_PERFORMANCE_TEST("性能检测结果异常", 102001),
    EXCEPTION_PLACE_TEST("场所检测结果异常", 103001),
    PHYSICAL_EXCEPTION_OCC("疑似职业病", 104004),
    PHYSICAL_EXCEPTION_CONTRAINDICATION("职业禁忌证", 104005),
    PHYSICAL_EXCEPTION_REVIEW("复查", 104006),
    PHYSICAL_EXCEPTION_OTHER("其他", 1049900),
    DOSE_EXCEPTION_OVERDOSE("超剂量照射", 105002),
    @Deprecated
    THREE("建设项目“三同时”", 107),
    ;

    private final String name;
    private final Integer value;

    public static String getName(Integer value) {
        // A null code returns the empty string before the loop is reached.
        if (value == null) {
            return "";
        }
        for (RiskTypeEnum c : RiskTypeEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.getName();
            }
        }
        return "";
    }
}
