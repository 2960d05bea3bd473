/*
 * Binds the settings under sys.* into one object, with nested groups for login, the provincial
 * gateway and the two DingTalk logins, the locating engine and AI. Each nested group is created
 * with its field, so code can read a group even when none of its settings are configured. Spring's
 * relaxed binding maps kebab-case keys, such as sys.rw-link-if3.*, onto these camel-case fields.
 */
package cn.belrilia.core.framework.bootstrap.properties;

import cn.belrilia.framework.mybatisPlus.config.properties.DataChangeRecorderProperties;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 系统配置（sys.*）
 */
@Data
@ConfigurationProperties(prefix = "sys")
public class SysProperties {

    /**
     * 单点登录（放射卫生在线培训等）签名用 AES 密钥
     */
    public String healthOnlineTrainingAesKey;

    /**
     * 单点登录目标地址
     */
    public String healthOnlineTrainingUrl;

    /**
     * 单点登录后的跳转地址
     */
    public String healthOnlineTrainingRedirectUrl;

    /**
     * 浙里卫企监管端地址
     */
    public String healthSupUrl;

    /**
     * AI 配置
     */
    public Ai ai = new Ai();

    /**
     * 放射工作人员证二维码 AES 密钥
     */
    private String rayCertAesKey;

    /**
     * 大数据埋点日志应用编码
     */
    private String bigDataLogAppCode;

    /**
     * 证书二维码地址前缀
     */
    private String certQrUrl;

    /**
     * 万达数据推送地址
     */
    private String wandaPullUrl;

    /**
     * 万达数据推送密钥
     */
    private String wandaAppSecret;

    /**
     * 允许上传的文件类型（扩展名）
     */
    private List<String> supportFileTypes = new ArrayList<>();

    /**
     * Bound from sys.login.*. The default timeout of 2592000 s is 30 days. Five wrong passwords
     * lock the account for 30 minutes unless these values are overridden.
     */
    private Login login = new Login();

    /**
     * Bound from sys.zlb.*: gateway host and application credentials.
     */
    private Zlb zlb = new Zlb();

    /**
     * Bound from sys.zwdd.*: credentials, domain and protocol of the application login.
     */
    private Zwdd zwdd = new Zwdd();

    /**
     * Bound from sys.zwdd-qr.*: credentials, domains, protocol and QR code address of the scan
     * login.
     */
    private ZwddQr zwddQr = new ZwddQr();

    /**
     * Bound from sys.rw-link-if3.*: the two sync endpoint addresses.
     */
    private RwLinkIf3 rwLinkIf3 = new RwLinkIf3();

    /**
     * 数据变更记录
     */
    private DataChangeRecorderProperties dataChangeRecorder = new DataChangeRecorderProperties();

    /**
     * 登录配置
     */
    @Data
    public static class Login {

        /**
         * JWT 签名密钥
         */
        private String secret;

        /**
         * 是否开启双因子（短信验证码）校验
         */
        private boolean twoFactorCheck;

        /**
         * 是否允许同一账号多端登录
         */
        private boolean multiLogin;

        /**
         * sa-token 登录有效期（秒）
         */
        private long timeout = 2592000L;

        /**
         * sa-token 最低活跃频率（秒），-1 不限制
         */
        private long activeTimeout = -1L;

        /**
         * 密码最大错误次数
         */
        private Integer retryCount = 5;

        /**
         * 密码错误锁定时间（分钟）
         */
        private Integer retryLockTime = 30;
    }

    /**
     * 浙里办网关
     */
    @Data
    public static class Zlb {
        private String host;
        private String appKey;
        private String appSecret;
    }

    /**
     * 浙政钉（应用登录）
     */
    @Data
    public static class Zwdd {
        private String accessKey;
        private String secretKey;
        private String domainName;
        private String protocal;
    }

    /**
     * 浙政钉（扫码登录）
     */
    @Data
    public static class ZwddQr {
        private String appKey;
        private String appSecret;
        private String apiDomain;
        private String loginDomain;
        private String protocal;
        private String QRCodeUrl;
    }

    /**
     * RW Link IF3 定位引擎
     */
    @Data
    public static class RwLinkIf3 {
        private String syncPositionDataUrl;
        private String syncGatewayDataUrl;
    }

    /**
     * Only the AppBuilder client is configured here, under sys.ai.appbuilder.*.
     */
    @Data
    public static class Ai {
        public Appbuilder appbuilder = new Appbuilder();
    }

    /**
     * 百度 AppBuilder
     */
    @Data
    public static class Appbuilder {
        private String appId;
        private String secretKey;
    }
}
