/*
 * Authenticates requests for Shiro using a JWT read from a header, or from a request parameter
 * when the header is empty. isAccessAllowed hands each request with a token to executeLogin. That
 * method checks expiry and signature, and in single-session mode compares the token with the one
 * cached in Redis under the user id. It then refreshes tokens that are close to expiry, enforces
 * the two-factor state and finally logs the subject in through the realm with a BearerToken. Each
 * failure writes a JSON ResponseData body and returns false.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.filter;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.core.framework.constant.LoginTypeConstants;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.time.Duration;
import java.util.Objects;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.web.filter.authc.BasicHttpAuthenticationFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * token JwT过滤器类
 */
public class JwtFilter extends BasicHttpAuthenticationFilter {

    private static final Logger log = LoggerFactory.getLogger(JwtFilter.class);

    /**
     * 刚被刷新替换的token的缓存键：登录token的键加此后缀
     */
    private static final String REPLACED_SUFFIX = ":replaced";

    private final SysProperties sysProperties;

    /**
     * Serializes ResponseStateEnum as a bean, so error bodies carry the enum's fields instead of
     * its constant name.
     */
    private static final SerializeConfig CONFIG;

    static {
        CONFIG = new SerializeConfig();
        CONFIG.configEnumAsJavaBean(ResponseStateEnum.class);
    }

    /**
     * 判断用户是否想要登入。
     * 检测header里面是否包含token字段即可
     */
    @Override
    protected boolean isLoginAttempt(ServletRequest request, ServletResponse response) {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        //获取token
        String token = getAuthorization(httpRequest);
        // Both header and parameter must be empty for the request to count as no login attempt.
        return StrUtil.isNotEmpty(token);
    }

    /**
     * 看是否允许访问 onAccessDenied是没有权限走的 此处不重要
     */
    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {
        // When a token was sent, executeLogin has already written its own error body, so this
        // writes one only for requests without any token. Returning false stops the filter chain
        // either way.
        if (!this.isLoginAttempt(request, response)) {
            returnErr(new ResponseData(ResponseStateEnum.UNAUTHORIZED.getValue(), "登录失效，请刷新页面重新登录！"), response);
        }
        return false;
    }


    /**
     * 判断用户是否已经登录
     * token存在时执行登录认证
     */
    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        if (this.isLoginAttempt(request, response)) {
            return executeLogin(request, response);
        }
        return false;
    }

    /**
     * 登录认证
     */
    @SuppressWarnings("unchecked")
    protected boolean executeLogin(ServletRequest request, ServletResponse response) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        String token = getAuthorization(httpServletRequest);
        // 判断JWT是否过期
        if (JwtUtil.isTokenExpired(token)) {
            returnErr(new ResponseData(ResponseStateEnum.UNAUTHORIZED.getValue(), "登录失效，请刷新页面重新登录！"), response);
            return false;
        }
        // 判断JWT是否合法，验签是否正确
        if (!JwtUtil.verify(token, sysProperties.getLogin().getSecret())) {
            returnErr(new ResponseData(ResponseStateEnum.UNAUTHORIZED.getValue(), "非法签名，请刷新页面重新登录！"), response);
            return false;
        }
        //cas登录认证，不需要用户登录，如果开启多端登录和测试登录的情况下也不需要校验
        if (!Objects.equals(JwtUtil.getLoginType(), LoginTypeConstants.LOGIN_CAS) && !sysProperties.getLogin().isMultiLogin() && !Objects.equals(JwtUtil.getIsTest(token), 1)) {
            // 判断缓存中是否有指定的TOKEN
            String tokenFromRedis = RedisUtils.getCacheObject(RedisKey.getSuperviseLoginTokenKey(JwtUtil.getUserId(token)));
            // A missing entry means the user's cached login token has expired or was never stored.
            if (tokenFromRedis == null) {
                returnErr(new ResponseData(ResponseStateEnum.UNAUTHORIZED.getValue(), "登录失效，请刷新页面重新登录！"), response);
                return false;
            }
            // 判断是否是同一台终端；刚被刷新的token在一分钟内仍可用（同时发出的请求、前端换上新token前的请求）
            if (!token.equals(tokenFromRedis) && !token.equals(RedisUtils.getCacheObject(
                    RedisKey.getSuperviseLoginTokenKey(JwtUtil.getUserId(token)) + REPLACED_SUFFIX))) {
                // The token matches neither the current cached token nor the previous one, which
                // is kept for one minute after a refresh.
                returnErr(new ResponseData(ResponseStateEnum.UNAUTHORIZED.getValue(), "账号在其他设备上登录！"), response);
                return false;
            }
        }
        // 获取token过期时间戳
        long expirationMillis = JwtUtil.getExpirationMillis(token);
        long currTime = System.currentTimeMillis();
        // Refreshes only while the token is still valid and within REFRESH_TOKEN_BEGIN_TIME_REST
        // milliseconds of its expiry, that is when expiry minus rest <= now < expiry. The refresh
        // runs before the two-factor check and the realm login, so a response can carry a new
        // token even when those later steps reject the request.
        if (currTime < expirationMillis && expirationMillis - Constant.REFRESH_TOKEN_BEGIN_TIME_REST <= currTime) {
            this.refreshToken(token, (HttpServletResponse) response);
        }
        // 判断登录验证码模块是否判断验证码
        if (isTwoFactorCheck(JwtUtil.getUserId(token))) {
            returnErr(new ResponseData(ResponseStateEnum.UNAUTHORIZED.getValue(), "请进行双因子校验！"), response);
            return false;
        }
        // 使用jwt进行校验
        BearerToken bearerToken = new BearerToken(token);
        // 提交给realm进行登入，如果错误他会抛出异常并被捕获
        try {
            // Shiro's login throws when the realm rejects the token. IncorrectCredentialsException
            // is a subclass of AuthenticationException, so it has to be caught first to get its
            // own message.
            getSubject(request, response).login(bearerToken);
        } catch (IncorrectCredentialsException e) {
            returnErr(new ResponseData(ResponseStateEnum.UNAUTHORIZED.getValue(), "登录失效，请刷新页面重新登录！"), response);
            return false;
        } catch (AuthenticationException e) {
            returnErr(new ResponseData(ResponseStateEnum.fail.getValue(), "认证失败，请尝试重新登录！"), response);
            return false;
        } catch (Exception e) {
            log.error("Exception：", e);
            returnErr(new ResponseData(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue()), response);
            return false;
        }
        // 如果没有抛出异常则代表登入成功,返回true
        return true;
    }

    /**
     * 刷新AccessToken，进行判断
     */
    private void refreshToken(String token, HttpServletResponse httpServletResponse) {
        // The new token goes back in a response header and replaces the Redis entry. A token is
        // refreshed once: the old one is kept a minute as replaced, and in single-session mode it
        // passes the equality check only in that minute, so the client must switch to the new one.
        String tokenKey = RedisKey.getSuperviseLoginTokenKey(JwtUtil.getUserId(token));
        // setIfAbsent is atomic, so among concurrent requests carrying the same token only one
        // performs the refresh. The marker key is per user, so while it lives no other refresh for
        // that user goes ahead.
        if (!RedisUtils.getClient().getBucket(tokenKey + REPLACED_SUFFIX).setIfAbsent(token, Duration.ofMinutes(1))) {
            return;
        }
        String refreshToken = JwtUtil.refreshToken(token, sysProperties.getLogin().getSecret());
        httpServletResponse.setHeader(Constant.REFRESH_TOKEN_HEADER_NAME, refreshToken);
        // Overwrites the user's current token, so from now on the old token passes only through
        // the one-minute replaced entry.
        RedisUtils.setCacheObject(tokenKey, refreshToken, Duration.ofMinutes(Constant.REDIS_TOKEN_EXPIRE_TIME));
    }

    /**
     * 判断登录验证码模块是否判断验证码
     */
    private boolean isTwoFactorCheck(Long userId) {
        // With two-factor checking turned off in config, no request is blocked here.
        if (!sysProperties.getLogin().isTwoFactorCheck()) {
            return false;
        }
        ShiroPrincipal loginUser = RedisUtils.getCacheObject(RedisKey.getSuperviseLoginUserKey(userId));
        // If no cached principal exists, the request passes here and the realm login decides.
        if (loginUser == null) {
            return false;
        }
        // Any verification state other than 1 blocks the request.
        return loginUser.getCheckVcode() != 1;
    }

    /**
     * 获取请求的token
     */
    private String getAuthorization(HttpServletRequest httpRequest) {
        String authorization = httpRequest.getHeader(Constant.TOKEN_HEADER_NAME);
        if (StrUtil.isEmpty(authorization)) {
            authorization = httpRequest.getParameter(Constant.TOKEN_HEADER_NAME);
        }
        return authorization;
    }

    /**
     * 错误请求响应
     *
     * @param data     响应实体
     * @param response servlet返回方法
     */
    private void returnErr(ResponseData<Object> data, ServletResponse response) {
        response.setContentType("application/json;charset=UTF-8");
        ServletUtils.renderString((HttpServletResponse) response, JSON.toJSONString(data, CONFIG));
    }

    /**
     * The filter needs the system properties for the signing secret, the multi-login flag and the
     * two-factor flag.
     */
    public JwtFilter(SysProperties sysProperties) {
        this.sysProperties = sysProperties;
    }
}
