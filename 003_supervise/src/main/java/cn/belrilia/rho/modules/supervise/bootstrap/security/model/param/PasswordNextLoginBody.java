/*
 * Second-step login body. Username and code must be non-blank, while type and tel are optional,
 * with type choosing whether the SMS code goes by username or by phone number.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.model.param;

import io.swagger.annotations.ApiModelProperty;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 密码登录（第二步）：短信验证码二次验证
 */
@Data
public class PasswordNextLoginBody {

    @ApiModelProperty("账号")
    @NotBlank(message = "账号不能为空")
    private String username;

    @ApiModelProperty("验证码发送方式 username-按用户名发送；其他-按手机号发送")
    private String type;

    @ApiModelProperty("手机号")
    private String tel;

    @ApiModelProperty("短信验证码")
    @NotBlank(message = "验证码不能为空")
    private String code;
}
