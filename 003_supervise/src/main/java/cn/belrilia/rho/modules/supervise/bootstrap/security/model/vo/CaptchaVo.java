/*
 * Captcha answer: the uuid the client must send back with its login, and the image as base64 text.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 图形验证码
 */
@Data
public class CaptchaVo implements Serializable {

    @ApiModelProperty("验证码的uuid，登录时回传")
    private String uuid;

    @ApiModelProperty("验证码图片（base64）")
    private String img;
}
