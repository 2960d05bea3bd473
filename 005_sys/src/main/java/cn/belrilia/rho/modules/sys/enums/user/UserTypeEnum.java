/*
 * Login user types, with lowercase constants company as 1 and supervise as 2, serialized by
 * Jackson as objects with value and name.
 */
package cn.belrilia.rho.modules.sys.enums.user;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 登录用户类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum UserTypeEnum {

    company(1, "医疗机构端"),
    supervise(2, "监管端");

    private final Integer value;
    private final String name;
}
