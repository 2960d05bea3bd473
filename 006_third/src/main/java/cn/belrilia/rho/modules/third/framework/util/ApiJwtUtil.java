/*
 * Answers whether a token carries a valid HMAC256 signature under the given secret, collapsing
 * every failure into false.
 */
package cn.belrilia.rho.modules.third.framework.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

/**
 * 第三方接口token校验，token由ApiController使用jwt.tokenSecret以HMAC256签发
 */
public class ApiJwtUtil {

    /**
     * 校验签名及过期时间，任何校验失败都返回false
     */
    public static boolean verify(String token, String secret) {
        try {
            JWT.require(Algorithm.HMAC256(secret)).build().verify(token);
            return true;
        } catch (Exception e) {
            // This also covers a null, malformed or expired token.
            return false;
        }
    }
}
