/*
 * How a user logged in, with the code that LoginUser.loginMethod holds.
 */
package cn.belrilia.rho.core.framework.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 登录方式
 */
@Getter
@AllArgsConstructor
public enum LoginMethodEnum {
    LOGIN_USERNAME_PASSWORD(1),
    LOGIN_CAS(2);

    private final Integer code;
}
