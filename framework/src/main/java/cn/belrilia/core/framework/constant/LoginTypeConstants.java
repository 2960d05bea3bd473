/*
 * Integer codes telling how a user logged in; they are boxed Integers, so compare them with
 * equals, not ==.
 */
package cn.belrilia.core.framework.constant;

/**
 * 登录方式（JWT 中的 loginType）
 */
public class LoginTypeConstants {

    private LoginTypeConstants() {
    }

    /**
     * 用户名密码 + 验证码
     */
    public static final Integer LOGIN_USERPASSWORDCAPTCHA = 1;

    /**
     * 单点登录
     */
    public static final Integer LOGIN_CAS = 2;

    /**
     * 浙政钉扫码登录
     */
    public static final Integer LOGIN_DINGDING = 3;
}
