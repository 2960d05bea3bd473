/*
 * Pairs the health-examination, training and personal-dose items with a label, a value code and a
 * type code, and looks up labels by value.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@Getter
@AllArgsConstructor
public enum RiskEffectiveEnum {

    PHYSICAL_EXAMINATION("健康体检", 2, 1),
    TRAINING("培训", 2, 1),
    DOSE("个人剂量", 3, 2),
    ;
    private String name;
    private Integer value;
    private Integer type;

    public static String getName(Integer value) {
        for (RiskEffectiveEnum c : RiskEffectiveEnum.values()) {
            // PHYSICAL_EXAMINATION and TRAINING share value 2, and values() runs in declaration
            // order, so getName(2) always returns the first one's label, 健康体检.
            if (c.getValue().equals(value)) {
                return c.getName();
            }
        }
        return "";
    }
}
