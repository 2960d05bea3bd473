/*
 * Body for setting a new password after an SMS check: the temporary token from the earlier step,
 * the SMS code and the new password, each required to be non-blank.
 */
package cn.belrilia.rho.modules.company.model.uc;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 通过绑定手机短信验证码修改密码参数
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ChangePasswordByTelParam implements Serializable {

    @NotBlank(message = "tempAuthToken不能为空")
    private String tempAuthToken;

    @NotBlank(message = "验证码不能为空")
    private String code;

    @NotBlank(message = "新密码不能为空")
    private String password;

}
