/*
 * Business status codes, serialised by Jackson as objects with value and name, with a lookup from
 * value to name.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 营业状态（1-正常，0-关闭）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum BusinessStatusEnum {

    NORMAL(1, "正常"),
    CLOSE(0, "关闭");

    private final Integer value;
    private final String name;

    /**
     * A linear scan over values(). For example, 0 yields CLOSE's name. Null or an unknown value
     * yields null, because Integer.equals(null) is false.
     */
    public static String getNameByValue(Integer value) {
        for (BusinessStatusEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
