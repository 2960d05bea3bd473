/*
 * Codes and default messages for ResponseData.state. ResponseData's factories use only success and
 * fail.
 */
package cn.belrilia.framework.core.domain;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * ResponseData state codes
 */
@Getter
@AllArgsConstructor
public enum ResponseStateEnum {

    success(200, "操作成功"),
    /**
     * 201 and 202 here mean business failures, not their HTTP meanings.
     */
    fail(201, "操作失败"),
    fail_deal(202, "处理失败"),
    BAD_REQUEST(400, "请求参数错误"),
    UNAUTHORIZED(401, "未登录或登录已过期"),
    FORBIDDEN(403, "没有访问权限"),
    INVALID_TOKEN(411, "无效的令牌"),
    CREDENTIALS_EXPIRED(412, "凭证已过期"),
    USERNAME_OR_PASSWORD_ERROR(413, "用户名或密码错误"),
    ACCOUNT_EXPIRED(414, "账号已过期"),
    ACCOUNT_DISABLED(415, "账号已禁用"),
    INTERNAL_SERVER_ERROR(500, "系统异常");

    private final Integer value;

    private final String name;
}
