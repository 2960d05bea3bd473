package cn.belrilia.rho.modules.company.bootstrap.security.model.dto;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;

/**
 * 基础后续登录请求DTO
 *
 */
@Data
public class LoginNextBodyDTO implements Serializable {

    /**
     * 授权类型
     */
    @NotBlank(message = "授权类型不能为空")
    private String grantType;

    /**
     * 临时认证token
     */
    @NotBlank(message = "tempAuthToken不能为空")
    private String tempAuthToken;

    /**
     * 重定向地址（可选）
     */
    private String redirectUrl;
}
