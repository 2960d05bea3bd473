/*
 * Resolution states 1 to 3 for a basic risk, with getName mapping a code to its label.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description: 基础风险化解状态
 */
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
public enum BasicRiskStatusEnum {

    UNRESOLVED("未化解", 1),
    RESOLVED("已化解",2),
    STOPPED("已中止",3),

    ;

    private final String name;

    private final Integer value;

    /**
     * Null and any code outside 1 to 3, including 0, give an empty string rather than null.
     */
    public static String getName(Integer value) {

        if (value == null) {
            return "";
        }
        for (BasicRiskStatusEnum c : values()) {
            if (c.getValue().equals(value)) {
                return c.name;
            }
        }
        return "";
    }
}
