/*
 * Data operation types add, update and delete, coded as the strings "1", "2" and "3".
 */
package cn.belrilia.rho.modules.sys.enums.wanda;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 万达数据操作类型（1新增 2修改 3删除）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum WandaoptTypeEnum {

    ADD("1", "新增"),
    UPDATE("2", "修改"),
    DEL("3", "删除");

    private final String value;
    private final String name;

    /**
     * String comparison, so an Integer 1 must be converted to "1" first; an unmatched or null code
     * returns null.
     */
    public static String getName(String value) {
        for (WandaoptTypeEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
