/*
 * Holds the single risk source, the key-factor portrait with code 10, and resolves a code to its
 * label.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 风险来源枚举类
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@Getter
@AllArgsConstructor
public enum RiskSourceEnum {
    PORTRAIT("关键因素画像", 10),
    ;
    private String name;
    private Integer value;

    public static String getName(Integer value) {
        for (RiskSourceEnum c : RiskSourceEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.getName();
            }
        }
        // Any code other than 10, including null, yields the empty string.
        return "";
    }
}
