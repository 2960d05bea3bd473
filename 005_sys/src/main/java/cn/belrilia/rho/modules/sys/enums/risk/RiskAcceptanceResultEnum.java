/*
 * Acceptance outcome, 0 for not passed and 1 for passed, with a code-to-label lookup.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description: 验收结果
 */
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
public enum RiskAcceptanceResultEnum {

    NOT_PASS("不通过", 0),
    PASSED("通过",1),

    ;

    private final String name;

    private final Integer value;

    /**
     * Anything other than 0 or 1, null included, returns an empty string, so callers cannot tell
     * an unknown code from a missing one.
     */
    public static String getName(Integer value) {
         for (RiskAcceptanceResultEnum c : RiskAcceptanceResultEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.name;
            }
        }
        return "";
    }
}
