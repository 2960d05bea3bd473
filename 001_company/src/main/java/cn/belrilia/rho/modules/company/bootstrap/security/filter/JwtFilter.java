/*
 * Shiro filter that authenticates each request from a JWT taken from the token header or, if that
 * is empty, from a request parameter of the same name. The token first passes an expiry check,
 * then a signature check with the configured secret. For single-device logins it must also match
 * the token cached in Redis for the user, or the token that was just replaced. After that it may
 * be refreshed, and it is passed to Shiro's subject login. Each failure writes a JSON ResponseData
 * body and returns false, so the request goes no further.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.filter;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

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
 * Shiro calls isAccessAllowed first and calls onAccessDenied only when that returns false. The
 * chain continues only if one of them returns true.
 */
public class JwtFilter extends BasicHttpAuthenticationFilter {
    private static final Logger log = LoggerFactory.getLogger(JwtFilter.class);

    /**
     * 刚被刷新替换的token的缓存键：登录token的键加此后缀
     */
    private static final String REPLACED_SUFFIX = ":replaced";
    private final SysProperties sysProperties;
    private static final SerializeConfig CONFIG;

    static {
        CONFIG = new SerializeConfig();
        // Makes fastjson write ResponseStateEnum values in error bodies as objects with their
        // fields, not as bare enum names.
        CONFIG.configEnumAsJavaBean(ResponseStateEnum.class);
    }

    @Override
    protected boolean isLoginAttempt(ServletRequest request, ServletResponse response) {
        return StrUtil.isNotEmpty(getAuthorization((HttpServletRequest) request));
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {

        // When a token was present, executeLogin has already written its own error, so writing
        // here only when the token is missing avoids a second body. Returning false in both cases
        // stops the chain.
        if (!isLoginAttempt(request, response)) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), "登录失效，请刷新页面重新登录！"), response);
        }

        return false;
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        if (isLoginAttempt(request, response)) {
            //如果有token就登录;
            return executeLogin(request, response);
        }
        // With no token, access is denied, and onAccessDenied then writes the unauthorized
        // message.
        return false;
    }

    @Override
    protected boolean executeLogin(ServletRequest request, ServletResponse response) {
        final HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        final String token = getAuthorization(httpServletRequest);

        //token是否过期
        if (JwtUtil.isTokenExpired(token)) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), "登录失效，请刷新页面重新登录！"), response);
            return false;
        }

        //判断签名是否正确
        if (!JwtUtil.verify(token, sysProperties.getLogin().getSecret())) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), "非法签名，请刷新页面重新登录！"), response);
            return false;
        }

        // 非CAS登录、不允许多端登录且非测试账号时校验缓存中的token
        if (!Objects.equals(JwtUtil.getLoginType(), LoginTypeConstants.LOGIN_CAS)
                && !sysProperties.getLogin().isMultiLogin()
                && !Objects.equals(JwtUtil.getIsTest(token), 1)) {
            //判断缓存中的token是否一致
            String cacheToken = (String) RedisUtils.getCacheObject(RedisKey.getCompanyLoginTokenKey(JwtUtil.getUserId(token)));

            //判断是否为空，如果为空说明登录过期了
            if (cacheToken == null) {
                returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), "登录失效，请刷新页面重新登录！"), response);
                return false;
            }

            //不空，判断token是否一致，不一致说明已在其他设备登录；刚被刷新的token在一分钟内仍可用（同时发出的请求、前端换上新token前的请求）
            if (!token.equals(cacheToken) && !token.equals(RedisUtils.getCacheObject(
                    RedisKey.getCompanyLoginTokenKey(JwtUtil.getUserId(token)) + REPLACED_SUFFIX))) {
                returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), "账号在其他设备上登录！"), response);
                return false;
            }
        }

        //刷新token
        long exp = JwtUtil.getExpirationMillis(token);
        // The refresh window is the last REFRESH_TOKEN_BEGIN_TIME_REST milliseconds before expiry.
        // For example, if that rest were 300000 and exp were 1000000, any curr from 700000 to
        // 999999 triggers a refresh, while earlier requests leave the token unchanged.
        long curr = System.currentTimeMillis();
        //未过期且剩余时间进入刷新区间，刷新token
        if (curr < exp && exp - Constant.REFRESH_TOKEN_BEGIN_TIME_REST <= curr) {
            refreshToken(token, (HttpServletResponse) response);
        }


        // The refresh only sends a new token to the client; Shiro still logs in with the token
        // that arrived on this request.
        BearerToken bearerToken = new BearerToken(token);
        try {
            // Incorrect credentials map to the unauthorized state, and other authentication
            // failures map to the fail state. Any other exception is logged and answered with the
            // internal-server-error state.
            getSubject(request, response).login(bearerToken);
            return true;
        } catch (IncorrectCredentialsException e) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), "登录失效，请刷新页面重新登录！"), response);
            return false;
        } catch (AuthenticationException e) {
            returnErr(new ResponseData<>(ResponseStateEnum.fail.getValue(), "认证失败，请尝试重新登录！"), response);
            return false;
        } catch (Exception e) {
            log.error("Exception：", e);
            returnErr(new ResponseData<>(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue()), response);
            return false;
        }

    }

    /**
     * 刷新token，并下发到前端和写入缓存
     *
     * @param token               旧的token
     * @param httpServletResponse response
     */
    private void refreshToken(String token, HttpServletResponse httpServletResponse) {
        //同一token只刷新一次，旧token记为已替换并保留一分钟
        String tokenKey = RedisKey.getCompanyLoginTokenKey(JwtUtil.getUserId(token));
        // setIfAbsent works as a one-minute guard on the user's replaced key. The first request to
        // refresh stores the old token there and continues. A concurrent request carrying the same
        // token finds the key set and returns without issuing another token. It still passes the
        // cache check, because its token equals the replaced value.
        if (!RedisUtils.getClient().getBucket(tokenKey + REPLACED_SUFFIX).setIfAbsent(token, Duration.ofMinutes(1))) {
            return;
        }
        //通过JWTUtil刷新Authorization,生成新的token
        String refreshToken = JwtUtil.refreshToken(token, sysProperties.getLogin().getSecret());

        //把新的refreshToken 在下发到前端
        httpServletResponse.setHeader(Constant.REFRESH_TOKEN_HEADER_NAME, refreshToken);

        // redis中也替换成新的refreshToken，之前的token一分钟后将无法通过缓存校验
        RedisUtils.setCacheObject(tokenKey, refreshToken,
                Duration.ofMinutes(Constant.REDIS_TOKEN_EXPIRE_TIME.longValue()));
    }

    /**
     * Returns null or empty when neither the header nor the parameter carries a token, and
     * isLoginAttempt treats that as no login attempt.
     */
    private String getAuthorization(HttpServletRequest httpRequest) {
        String authorization = httpRequest.getHeader(Constant.TOKEN_HEADER_NAME);
        // 请求头中没有时从请求参数获取
        if (StrUtil.isEmpty(authorization)) {
            authorization = httpRequest.getParameter(Constant.TOKEN_HEADER_NAME);
        }
        return authorization;
    }


    // region 异常处理

    /**
     * 返回错误信息
     *
     * @param data res
     */
    private void returnErr(ResponseData<Object> data, ServletResponse response) {
        response.setContentType("application/json;charset=UTF-8");
        // The body is written directly and no HTTP status is set here, so the error state is
        // carried only inside the JSON.
        ServletUtils.renderString((HttpServletResponse) response, JSON.toJSONString(data, CONFIG));
    }


    public JwtFilter(SysProperties sysProperties) {
        this.sysProperties = sysProperties;
    }
    // endregion
}
