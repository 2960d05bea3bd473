/*
 * Staff type with a single constant, code 1; Jackson serializes it as an object with value and
 * name.
 */
package cn.belrilia.rho.modules.sys.enums.staff;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 人员类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum StaffTypeEnum {

    RAY(1, "放射工作人员");

    private final Integer value;
    private final String name;
}
