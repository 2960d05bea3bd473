/*
 * Carries the temporary auth token and the new password for the reset step; both must be
 * non-blank.
 */
package cn.belrilia.rho.modules.company.model.uc;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 本结构用于忘记密码后重置密码的下一步
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ForgetResetPwdNextParam implements Serializable {

    @NotBlank(message = "tempAuthToken不能为空")
    private String tempAuthToken;

    /**
     * No length or strength rule applies, so one non-space character passes.
     */
    @NotBlank(message = "新密码不能为空")
    private String password;

}
