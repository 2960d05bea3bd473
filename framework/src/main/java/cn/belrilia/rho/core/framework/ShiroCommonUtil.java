/*
 * Logs users in through sa-token and gives the rest of the code the current user. login stores the
 * LoginUser in the token session under LOGIN_USER_KEY, and getShiroPrincipal reads it back during
 * a web request. The id, username, full-name and oidOrCid getters first check the thread's
 * RhoUserInfoHolder and fall back to that session user. Area id and level come only from the
 * session user.
 */
package cn.belrilia.rho.core.framework;

import cn.belrilia.rho.core.framework.filter.dubbo.RhoUserInfoHolder;

import cn.dev33.satoken.stp.StpUtil;
import cn.dev33.satoken.stp.parameter.SaLoginParameter;
import cn.hutool.core.util.IdUtil;

import org.springframework.web.context.request.RequestContextHolder;

/**
 * 当前登录用户。
 * The user comes first from {@link RhoUserInfoHolder} (set for Dubbo calls and scheduled tasks),
 * otherwise from the {@link LoginUser} kept in the sa-token session of the current web request.
 * Without either, the getters give null (getJWTAreaLevel: 0).
 */
public class ShiroCommonUtil {

    /**
     * sa-token 会话中保存登录用户的键
     */
    public static final String LOGIN_USER_KEY = "loginUser";

    /**
     * Protected so that subclasses can extend the class while direct instantiation from other
     * packages is blocked.
     */
    protected ShiroCommonUtil() {
    }

    /**
     * 登录：以 {@code userType:id} 为登录 id，并把用户信息存入 token 会话
     */
    public static void login(LoginUser loginUser, SaLoginParameter parameter) {
        // The login id is set on the user before StpUtil.login. For example, type company and id
        // 42 give company:42.
        loginUser.setLoginId(getLoginId(loginUser.getUserType(), loginUser.getId()));
        StpUtil.login(loginUser.getLoginId(), parameter);
        // The token session belongs to the token that StpUtil.login has just created, so this step
        // must come after the login.
        StpUtil.getTokenSession().set(LOGIN_USER_KEY, loginUser);
    }

    /**
     * 登录 id，如 company:42
     */
    public static String getLoginId(String type, Long userId) {
        return type + ":" + userId;
    }

    /**
     * 当前 web 请求的登录用户，未登录或非 web 请求时为 null
     */
    @SuppressWarnings("unchecked")
    public static <T extends LoginUser> T getShiroPrincipal() {
        // Outside a web request, such as on a Dubbo thread or in a scheduled task, there is no
        // request to read a token from, so null is returned at once.
        if (RequestContextHolder.getRequestAttributes() == null) {
            return null;
        }
        try {
            if (!StpUtil.isLogin()) {
                return null;
            }
            // The unchecked cast trusts the caller's T; a wrong T fails with a ClassCastException
            // where the caller assigns the result.
            return (T) StpUtil.getTokenSession().get(LOGIN_USER_KEY);
        } catch (RuntimeException e) {
            // Any sa-token failure while checking the login or reading the session counts as not
            // logged in.
            return null;
        }
    }

    public static Long getJWTUserId() {
        RhoUserInfoHolder holder = RhoUserInfoHolder.getCustomUser();
        if (holder != null) {
            return holder.getUserId();
        }
        LoginUser user = getShiroPrincipal();
        return user == null ? null : user.getId();
    }

    public static String getJWTUsername() {
        RhoUserInfoHolder holder = RhoUserInfoHolder.getCustomUser();
        if (holder != null) {
            return holder.getUserName();
        }
        LoginUser user = getShiroPrincipal();
        return user == null ? null : user.getUsername();
    }

    /**
     * 姓名；来自 RhoUserInfoHolder 时为其用户名
     */
    public static String getJWTFullName() {
        RhoUserInfoHolder holder = RhoUserInfoHolder.getCustomUser();
        if (holder != null) {
            // A holder has no full name, so its user name is returned instead.
            return holder.getUserName();
        }
        LoginUser user = getShiroPrincipal();
        return user == null ? null : user.getFullName();
    }

    public static Long getJWTOidOrCid() {
        RhoUserInfoHolder holder = RhoUserInfoHolder.getCustomUser();
        if (holder != null) {
            return holder.getOidOrCid();
        }
        LoginUser user = getShiroPrincipal();
        return user == null ? null : user.getOidOrcid();
    }

    public static Long getJWTAreaId() {
        LoginUser user = getShiroPrincipal();
        return user == null ? null : user.getAreaId();
    }

    public static int getJWTAreaLevel() {
        LoginUser user = getShiroPrincipal();
        // A missing session user or a null areaLevel both read as level 0.
        return user == null || user.getAreaLevel() == null ? 0 : user.getAreaLevel();
    }

    /**
     * 随机字符串（临时凭证）
     */
    public static String getRandomString() {
        // A random UUID written as 32 hex characters without dashes.
        return IdUtil.simpleUUID();
    }
}
