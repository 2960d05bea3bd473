/*
 * Risk post stage codes 1 to 3, with lookups from Integer code to display name and back; both
 * lookups return null when nothing matches.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 体检风险岗位阶段（1-岗前；2-在岗；3-离岗）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RiskPostStatusEnum {

    PRE_POST("岗前", 1),
    ON_POST("在岗", 2),
    DT_POST("离岗", 3);

    private final String name;
    private final Integer value;

    /**
     * Compares with Integer.equals, so 2 yields ON_POST's name, while a null or unknown code
     * returns null.
     */
    public static String getName(Integer value) {
        for (RiskPostStatusEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Reverse lookup by exact display name, so ON_POST's name gives 2; any other text, including
     * null, gives null.
     */
    public static Integer getValue(String name) {
        for (RiskPostStatusEnum item : values()) {
            if (item.name.equals(name)) {
                return item.value;
            }
        }
        return null;
    }
}
