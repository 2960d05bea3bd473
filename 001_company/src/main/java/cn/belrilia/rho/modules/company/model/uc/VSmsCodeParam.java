/*
 * Holds the phone number an SMS verification code is sent to; a blank number fails validation, but
 * its format is unchecked.
 */
package cn.belrilia.rho.modules.company.model.uc;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 发送短信验证码参数
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class VSmsCodeParam implements Serializable {

    @NotBlank(message = "手机号不能为空")
    private String tel;
}
