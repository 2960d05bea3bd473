package cn.belrilia.core.framework.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 文件存储配置（oss.*）。
 * With oss_endpoint blank, files are kept under oss_local (local mode); otherwise in the Aliyun
 * OSS bucket.
 */
@Data
@ConfigurationProperties(prefix = "oss")
public class OssClientProperties {

    /**
     * 本地存储根目录（以分隔符结尾）
     */
    private String oss_local;

    /**
     * 文件访问地址前缀（以 / 结尾）
     */
    private String domain;

    private String oss_endpoint;

    private String oss_accesskey;

    private String oss_accesssecret;

    private String oss_bucketname;

    /**
     * 是否同步上传到 OSS
     */
    private boolean oss_asynch;

    /**
     * 文件是否公共读（否则访问地址为签名地址）
     */
    private boolean publicread;

    /**
     * 签名地址 / 上传策略有效期（秒）
     */
    private long exptime = 3600L;
}
