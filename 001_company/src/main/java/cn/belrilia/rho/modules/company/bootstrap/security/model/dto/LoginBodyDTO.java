package cn.belrilia.rho.modules.company.bootstrap.security.model.dto;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录请求基础DTO
 *
 */
@Data
public class LoginBodyDTO implements Serializable {

    /**
     * 授权类型
     */
    @NotBlank(message = "授权类型不能为空")
    private String grantType;

    /**
     * 重定向地址（可选）
     */
    private String redirectUrl;
}
