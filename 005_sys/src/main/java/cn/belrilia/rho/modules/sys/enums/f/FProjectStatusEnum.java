/*
 * Project audit states 0 to 5, from draft to closed, with a lookup from value to name.
 */
package cn.belrilia.rho.modules.sys.enums.f;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 三同时项目状态（与关键因素审核状态一致）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FProjectStatusEnum {

    DRAFT(0, "草稿"),
    PASS(1, "已通过"),
    BACK(2, "被退回"),
    AUDIT(3, "待审核"),
    NOT_NEED_AUDIT(4, "无须审核"),
    CLOSED(5, "已终止");

    private final Integer value;
    private final String name;

    /**
     * For example, 3 gives AUDIT's name. Null or any value outside 0 to 5 gives null.
     */
    public static String getNameByValue(Integer value) {
        for (FProjectStatusEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
