/*
 * Single sign-on user sources, each with a code, a display name and a mark string; the one source
 * defined is code 1 with mark "supervise".
 */
package cn.belrilia.rho.modules.sys.enums.user;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 单点登录用户来源
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum UserResourceEnum {

    SUPERVISE_SINGLE_ADD(1, "监管端单点登录", "supervise");

    private final Integer value;
    private final String name;
    private final String mark;

    /**
     * Returns only the display name for a code; an unmatched or null code returns null.
     */
    public static String getName(Integer value) {
        for (UserResourceEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Returns the whole constant, so callers can also read mark; returns null when no constant has
     * the code.
     */
    public static UserResourceEnum getState(Integer value) {
        for (UserResourceEnum item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
