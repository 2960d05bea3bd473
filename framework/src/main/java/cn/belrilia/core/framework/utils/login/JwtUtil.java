/*
 * Issues and reads HMAC256-signed JWTs that carry a user's identity claims. createToken signs the
 * claims with a secret and an expiry, and verify checks the signature and the expiry. refreshToken
 * reads every claim of an existing token and signs a fresh token. The claim getters go through
 * getClaim, which only decodes the token and checks neither signature nor expiry. The overloads
 * without a token parameter take the token from the current servlet request through currentToken.
 */
package cn.belrilia.core.framework.utils.login;

import cn.belrilia.rho.core.framework.Constant;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.Claim;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Date;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * JWT（HMAC256）。
 * Claims: userId, username, fullName, oid, cid, areaId, isTest, loginType. The getters without a
 * token read the token of the current request (header or parameter {@link Constant#TOKEN_HEADER_NAME})
 * and give null when there is none.
 */
public class JwtUtil {

    /**
     * Claim names shared by createToken and the getters. Renaming one means tokens already issued
     * no longer yield that claim.
     */
    private static final String USER_ID = "userId";
    private static final String USERNAME = "username";
    private static final String FULL_NAME = "fullName";
    private static final String OID = "oid";
    private static final String CID = "cid";
    private static final String AREA_ID = "areaId";
    private static final String IS_TEST = "isTest";
    private static final String LOGIN_TYPE = "loginType";

    private JwtUtil() {
    }

    /**
     * 生成 token
     *
     * @param expireTime 有效期（毫秒）
     */
    public static String createToken(Long userId, String username, String fullName, Long oid, Long cid, Long areaId,
                                     Integer isTest, Integer loginType, String secret, long expireTime) {
        // Expiry is the current time plus expireTime milliseconds; for example, 3600000 gives a
        // token that expires one hour after it is issued.
        return JWT.create()
                .withClaim(USER_ID, userId)
                .withClaim(USERNAME, username)
                .withClaim(FULL_NAME, fullName)
                .withClaim(OID, oid)
                .withClaim(CID, cid)
                .withClaim(AREA_ID, areaId)
                .withClaim(IS_TEST, isTest)
                .withClaim(LOGIN_TYPE, loginType)
                .withExpiresAt(new Date(System.currentTimeMillis() + expireTime))
                .sign(Algorithm.HMAC256(secret));
    }

    /**
     * 校验签名与有效期
     */
    public static boolean verify(String token, String secret) {
        try {
            // Fails on a wrong signature, an expired token or a malformed string.
            // IllegalArgumentException covers a null secret given to HMAC256.
            JWT.require(Algorithm.HMAC256(secret)).build().verify(token);
            return true;
        } catch (JWTVerificationException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * 以原 token 的声明重新签发，有效期 {@link Constant#TOKEN_EXPIRE_TIME}
     */
    public static String refreshToken(String token, String secret) {
        // The claims are read by decoding only, so the old token's signature is not checked here.
        // The new token gets the fixed expiry from Constant, not the time the old one had left.
        return createToken(getUserId(token), getUsername(token), getFullName(token), getLong(token, OID),
                getLong(token, CID), getAreaId(token), getIsTest(token), getInteger(token, LOGIN_TYPE), secret,
                Constant.TOKEN_EXPIRE_TIME);
    }

    /**
     * 是否已过期（无法解析的 token 视为过期）
     */
    public static boolean isTokenExpired(String token) {
        try {
            Date expiresAt = JWT.decode(token).getExpiresAt();
            // A token without an exp claim also counts as expired.
            return expiresAt == null || expiresAt.before(new Date());
        } catch (JWTDecodeException | IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * 过期时间戳（毫秒）
     */
    public static long getExpirationMillis(String token) {
        // Unlike isTokenExpired, a token that cannot be decoded throws here. A token without an
        // exp claim gives 0.
        Date expiresAt = JWT.decode(token).getExpiresAt();
        return expiresAt == null ? 0L : expiresAt.getTime();
    }

    public static Long getUserId(String token) {
        return getLong(token, USER_ID);
    }

    /**
     * Null outside a web request, or when the request carries no token.
     */
    public static Long getUserId() {
        return getUserId(currentToken());
    }

    public static String getUsername(String token) {
        return getString(token, USERNAME);
    }

    public static String getUsername() {
        return getUsername(currentToken());
    }

    public static String getFullName(String token) {
        return getString(token, FULL_NAME);
    }

    public static Long getAreaId(String token) {
        return getLong(token, AREA_ID);
    }

    public static Long getAreaId() {
        return getAreaId(currentToken());
    }

    public static Long getCid() {
        return getLong(currentToken(), CID);
    }

    public static Long getOid() {
        return getLong(currentToken(), OID);
    }

    public static Integer getLoginType() {
        return getInteger(currentToken(), LOGIN_TYPE);
    }

    public static Integer getIsTest(String token) {
        return getInteger(token, IS_TEST);
    }

    /**
     * 超级管理员（superuser）或测试用户
     */
    public static Boolean isOnlineSpecialSuperAndTestUser() {
        String token = currentToken();
        // The username is compared ignoring case, so "SuperUser" matches. isTest must be exactly
        // 1; a missing claim counts as false.
        return "superuser".equalsIgnoreCase(getUsername(token)) || Integer.valueOf(1).equals(getIsTest(token));
    }

    private static String currentToken() {
        // A thread with no servlet request, such as a scheduled task, has no
        // ServletRequestAttributes and so no token.
        if (!(RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes attributes)) {
            return null;
        }
        HttpServletRequest request = attributes.getRequest();
        String token = request.getHeader(Constant.TOKEN_HEADER_NAME);
        // The header wins. The query or form parameter of the same name is tried only when the
        // header is absent or empty.
        if (token == null || token.isEmpty()) {
            token = request.getParameter(Constant.TOKEN_HEADER_NAME);
        }
        return token;
    }

    private static Claim getClaim(String token, String name) {
        // Null and empty tokens stop here, which is how the request-based getters return null when
        // no token is found.
        if (token == null || token.isEmpty()) {
            return null;
        }
        try {
            Claim claim = JWT.decode(token).getClaim(name);
            // An absent claim and a JSON-null claim both become null, so each typed getter tests
            // only one case.
            return claim.isNull() || claim.isMissing() ? null : claim;
        } catch (JWTDecodeException e) {
            return null;
        }
    }

    private static Long getLong(String token, String name) {
        Claim claim = getClaim(token, name);
        return claim == null ? null : claim.asLong();
    }

    private static Integer getInteger(String token, String name) {
        Claim claim = getClaim(token, name);
        return claim == null ? null : claim.asInt();
    }

    private static String getString(String token, String name) {
        Claim claim = getClaim(token, name);
        return claim == null ? null : claim.asString();
    }
}
