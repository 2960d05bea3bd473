/*
 * Has a value, a name and a lookup from value to name, but no constants. values() is therefore
 * empty, and getNameByValue returns null for any input.
 */
package cn.belrilia.rho.modules.sys.enums.f;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 项目类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FProjectRaTypeEnum {
    /**
     * This lone semicolon ends the empty constant list, which Java requires before fields can be
     * declared.
     */
    ;

    private final Integer value;
    private final String name;

    public static String getNameByValue(Integer value) {
        for (FProjectRaTypeEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
