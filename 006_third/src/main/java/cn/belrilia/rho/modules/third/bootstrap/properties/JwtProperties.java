/*
 * Binds the jwt-prefixed settings: the issuer and HMAC secret that ApiController signs tokens
 * with, plus a token name.
 */
package cn.belrilia.rho.modules.third.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "jwt")
public class JwtProperties {
    private String issuer;
    private String tokenSecret;
    private String tokenName;
}
