/*
 * Detail fill modes: 1 fills in report information, 2 marks a reasonable omission. Both are
 * serialised as objects.
 */
package cn.belrilia.rho.modules.sys.enums.f;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 三同时项目详情填写方式
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FProjectDetailFillTypeEnum {

    TYPE_1(1, "填写报告信息"),
    TYPE_2(2, "合理缺项");

    private final Integer value;
    private final String name;
}
