package cn.belrilia.core.framework.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 移动云 MAS 短信配置（sms.mas.*）
 */
@Data
@ConfigurationProperties(prefix = "sms.mas")
public class MasSmsProperties {

    /**
     * 短信平台网络地址
     */
    private String netAddr;

    /**
     * 企业名称
     */
    private String ecName;

    /**
     * 接口账号
     */
    private String appId;

    /**
     * 接口密码（只参与 mac 计算）
     */
    private String appSecret;

    /**
     * 签名编码
     */
    private String sign;
}
