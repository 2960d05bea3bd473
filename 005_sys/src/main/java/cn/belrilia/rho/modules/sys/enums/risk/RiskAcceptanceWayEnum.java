/*
 * Ways a risk acceptance can be resolved, coded 1 to 4: by data, by supporting material after or
 * before a set time, or by special resolution.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description: 验收方式
 */
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
public enum RiskAcceptanceWayEnum {
    DATA("数据化解", 1),
    MATERIAL("佐证材料化解-特定时间之后",2),
    MATERIAL_BEFORE("佐证材料化解-特定时间之前",3),
    SPECIAL_FOREVER("特殊化解",4),

    ;

    private final String name;

    private final Integer value;

    /**
     * Codes start at 1, so getName(0) and getName(null) both return an empty string.
     */
    public static String getName(Integer value) {
        for (RiskAcceptanceWayEnum c : RiskAcceptanceWayEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.name;
            }
        }
        return "";
    }
}
