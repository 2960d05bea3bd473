/*
 * Kinds of password change that get logged: value 1 for a user's own change, 2 for a reset.
 */
package cn.belrilia.common.annotation.password;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 密码变更日志：业务类型
 */
@Getter
@AllArgsConstructor
public enum BusinessTypeEnum {
    CHANGEPASSWORD(1, "修改密码"),
    RESETPASSWORD(2, "重置密码");

    private final Integer value;
    private final String name;
}
