/*
 * Builds the Redis key strings in one place; every key starts with rho_, then its purpose, then
 * the given id.
 */
package cn.belrilia.core.framework;

/**
 * Redis 键
 */
public class RedisKey {

    private RedisKey() {
    }

    /**
     * 登录用 RSA 私钥（按获取公钥时的 uuid）
     */
    public static String RSA(String uuid) {
        return "rho_rsa:" + uuid;
    }

    /**
     * 图形验证码
     */
    public static String getVCodeKey(String uuid) {
        return "rho_vcode:" + uuid;
    }

    /**
     * 监管端登录用户信息
     */
    public static String getSuperviseLoginUserKey(Long userId) {
        // Keyed by user id only, e.g. user 7 gives rho_login:supervise:user:7; a null id yields a
        // key ending in "null".
        return "rho_login:supervise:user:" + userId;
    }

    /**
     * 监管端登录 token
     */
    public static String getSuperviseLoginTokenKey(Long userId) {
        return "rho_login:supervise:token:" + userId;
    }

    /**
     * 医院端登录 token
     */
    public static String getCompanyLoginTokenKey(Long userId) {
        return "rho_login:company:token:" + userId;
    }

    /**
     * 分布式锁
     */
    public static String getLockKey(String key) {
        return "rho_lock:" + key;
    }
}
