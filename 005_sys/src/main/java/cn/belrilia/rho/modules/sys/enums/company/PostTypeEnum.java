/*
 * Post kinds: 0 for system-default posts and 1 for unit-defined ones, serialised by Jackson as
 * objects.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 岗位类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PostTypeEnum {

    DEFAULT(0, "系统默认岗位"),
    COMPANY(1, "单位自定义岗位");

    private final Integer value;
    private final String name;
}
