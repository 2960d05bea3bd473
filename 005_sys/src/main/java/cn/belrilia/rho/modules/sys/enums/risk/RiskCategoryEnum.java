/*
 * Lists the two risk categories with Chinese labels and integer codes; Jackson serializes each
 * constant as an object holding both.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@Getter
@AllArgsConstructor
public enum RiskCategoryEnum {
    COMMON_EIGHT("普通八大项目", 1),
    ERROR_SIX("异常六项", 2),
    ;
    private String name;
    private Integer value;

    public static String getName(Integer value) {
        for (RiskCategoryEnum c : RiskCategoryEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.getName();
            }
        }
        // Null or unknown codes end up here, so getName(3) returns the empty string.
        return "";
    }
}
