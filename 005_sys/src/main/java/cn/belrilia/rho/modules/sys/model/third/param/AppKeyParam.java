/*
 * Credentials a third party submits to obtain a token. Bean validation rejects the request if
 * either appId or appSecret is blank.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方获取 token 参数
 */
@Data
public class AppKeyParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotBlank(message = "appId不能为空")
    private String appId;

    @NotBlank(message = "appSecret不能为空")
    private String appSecret;
}
