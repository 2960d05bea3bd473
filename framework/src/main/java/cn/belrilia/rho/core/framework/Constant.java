package cn.belrilia.rho.core.framework;

import java.time.Duration;

/**
 * 系统常量
 */
public class Constant {

    private Constant() {
    }

    /**
     * 有效 / 是
     */
    public static final Integer ACTIVE_YES = 1;

    /**
     * 无效 / 否
     */
    public static final Integer ACTIVE_NO = 0;

    /**
     * 布尔真（与 Boolean 字段用 == 比较）
     */
    public static final Boolean TRUE = Boolean.TRUE;

    /**
     * 定时任务的操作人 id（系统）
     */
    public static final Long TASK_OPERATOR_ID = -1L;

    /**
     * 定时任务的机构 / 企业 id（系统）
     */
    public static final Long TASK_OIDORCID = -1L;

    /**
     * 登录第二步临时凭证的缓存时间
     */
    public static final Duration TEMP_EXPIRATION = Duration.ofMinutes(10);

    /**
     * 单点登录签名的有效时间（毫秒）
     */
    public static final long TEMP_TOKEN_TIMEOUT = 5 * 60 * 1000L;

    /**
     * 业务操作日志模块：防护设备
     */
    public static final Integer X_PDDS_STA_DAY_LOG_MODEL = 301;

    /**
     * token 的请求头（或请求参数）名
     */
    public static final String TOKEN_HEADER_NAME = "token";

    /**
     * 刷新后的 token 的响应头名
     */
    public static final String REFRESH_TOKEN_HEADER_NAME = "refresh-token";

    /**
     * JWT 有效期（毫秒）
     */
    public static final long TOKEN_EXPIRE_TIME = 2 * 60 * 60 * 1000L;

    /**
     * 缓存中 token 的有效期（分钟）
     */
    public static final Long REDIS_TOKEN_EXPIRE_TIME = 120L;

    /**
     * 缓存中登录用户信息的有效期（分钟）
     */
    public static final long REDIS_PRINCIPAL_TIME = 120L;

    /**
     * JWT 到期前多久（毫秒）开始刷新
     */
    public static final long REFRESH_TOKEN_BEGIN_TIME_REST = 30 * 60 * 1000L;

    /**
     * 验证码
     */
    public static class Vcode {

        private Vcode() {
        }

        /**
         * 图形验证码有效期（分钟）
         */
        public static final long CODE_EXPIRE_TIME = 5L;
    }
}
