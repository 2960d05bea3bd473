package cn.belrilia.framework.satoken.config.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 安全配置（security.*）
 */
@Data
@ConfigurationProperties(prefix = "security")
public class SecurityProperties {

    /**
     * 不需要登录的路径
     */
    private String[] excludes = new String[0];
}
