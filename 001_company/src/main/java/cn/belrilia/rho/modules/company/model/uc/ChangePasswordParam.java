/*
 * Body for a password change with the old password; Bean Validation rejects a blank old or new
 * password.
 */
package cn.belrilia.rho.modules.company.model.uc;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用旧密码修改密码参数
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ChangePasswordParam implements Serializable {

    @NotBlank(message = "旧密码不能为空")
    private String oldPassword;

    @NotBlank(message = "新密码不能为空")
    private String password;

}
