/*
 * Employment post status codes 0, 1 and 2, with lookups from code to name and from name to code;
 * both return null on no match.
 */
package cn.belrilia.rho.modules.sys.enums.staff;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 岗位状态（0离岗 1在岗 2暂时离岗）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PostStatusEnum {

    NON_POST("离岗", 0),
    ON_POST("在岗", 1),
    TP_NON_POST("暂时离岗", 2);

    private final String name;
    private final Integer value;

    /**
     * Linear scan with Integer.equals; 2 yields TP_NON_POST's name, while null or an unknown code
     * yields null.
     */
    public static String getName(Integer value) {
        for (PostStatusEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Reverse lookup by exact display name; a null name finds nothing, since equals is called on
     * each constant's name.
     */
    public static Integer getValue(String name) {
        for (PostStatusEnum item : values()) {
            if (item.name.equals(name)) {
                return item.value;
            }
        }
        return null;
    }
}
