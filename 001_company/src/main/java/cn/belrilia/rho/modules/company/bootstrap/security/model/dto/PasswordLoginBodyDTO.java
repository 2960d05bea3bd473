package cn.belrilia.rho.modules.company.bootstrap.security.model.dto;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户名密码登录DTO（继承自基础登录DTO）
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PasswordLoginBodyDTO extends LoginBodyDTO {

    /**
     * 用户名
     */
    @NotBlank(message = "用户名不能为空")
    private String username;

    /**
     * 密码
     */
    @NotBlank(message = "密码不能为空")
    private String password;

    /**
     * 图形验证码
     */
    @NotBlank(message = "验证码不能为空")
    private String code;

    /**
     * 图形验证码uuid
     */
    @NotBlank(message = "uuid不能为空")
    private String uuid;
}
