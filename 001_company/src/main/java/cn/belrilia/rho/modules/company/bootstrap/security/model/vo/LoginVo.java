/*
 * Answer of a login step: whether login is finished or another check is needed, the account, its
 * bound phone, a token and the address to go to next.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.model.vo;

import cn.belrilia.rho.core.framework.constant.VerifySituationEnum;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录返回
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("登录校验情况")
    private VerifySituationEnum verifySituation;

    @ApiModelProperty("用户名")
    private String username;

    /**
     * Null when no phone is bound yet; the next login step then binds the number it is given.
     */
    @ApiModelProperty("绑定手机号")
    private String bindTel;

    @ApiModelProperty("已登录时为token，需下一步校验时为临时认证token(tempAuthToken)")
    private String token;

    @ApiModelProperty("登录后重定向到的地址")
    private String redirectUrl;
}
