/*
 * Holds one image captcha for the client: its id and its picture as Base64 text.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 图形验证码
 *
 */
@Data
public class CaptchaVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sent back as uuid in a login body.
     */
    @ApiModelProperty("验证码uuid，校验时回传")
    private String uuid;

    @ApiModelProperty("验证码图片base64")
    private String img;
}
