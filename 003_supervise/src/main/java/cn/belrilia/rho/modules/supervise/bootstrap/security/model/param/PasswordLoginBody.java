/*
 * First-step password login body. Bean validation rejects it unless all five fields are non-blank,
 * and rsaUuid and uuid tie the encrypted password and the captcha answer to the key pair and
 * captcha issued earlier.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.model.param;

import io.swagger.annotations.ApiModelProperty;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 密码登录（第一步）：账号、RSA 加密后的密码、图形验证码
 */
@Data
public class PasswordLoginBody {

    @ApiModelProperty("账号")
    @NotBlank(message = "账号不能为空")
    private String username;

    @ApiModelProperty("密码（RSA公钥加密）")
    @NotBlank(message = "密码不能为空")
    private String password;

    @ApiModelProperty("RSA密钥对的uuid")
    @NotBlank(message = "rsaUuid不能为空")
    private String rsaUuid;

    @ApiModelProperty("图形验证码的uuid")
    @NotBlank(message = "uuid不能为空")
    private String uuid;

    @ApiModelProperty("图形验证码")
    @NotBlank(message = "验证码不能为空")
    private String code;
}
