/*
 * Completion state of a project detail, 0 for unfinished and 1 for finished, with a lookup from
 * value to name.
 */
package cn.belrilia.rho.modules.sys.enums.f;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 三同时项目详情完成状态
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FProjectDetailStatusEnum {

    UN_FINISH(0, "未完成"),
    FINISHED(1, "已完成");

    private final Integer value;
    private final String name;

    /**
     * Null or any value other than 0 and 1 gives null.
     */
    public static String getNameByValue(Integer value) {
        for (FProjectDetailStatusEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
