/*
 * Carries the logged-in user's identity into edit operations: id, name, account, area id and
 * level, user type, unit id and the special-test flag. Every field is marked hidden, so the
 * generated API docs leave them out of the request body shown to clients.
 */
package cn.belrilia.rho.core.framework.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Base of the edit parameters; the login fields are filled by the controller aspects.
 */
@Data
public class UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "登录人id", hidden = true)
    private Long loginUserId;

    @ApiModelProperty(value = "登录人姓名", hidden = true)
    private String loginName;

    @ApiModelProperty(value = "登录人账号", hidden = true)
    private String loginUsername;

    @ApiModelProperty(value = "登录人行政区划id", hidden = true)
    private Long loginAreaId;

    @ApiModelProperty(value = "登录人行政区划级别", hidden = true)
    private Integer loginAreaLevel;

    @ApiModelProperty(value = "登录人用户类型", hidden = true)
    private Integer loginUserType;

    @ApiModelProperty(value = "登录人单位id", hidden = true)
    private Long loginCid;

    @ApiModelProperty(value = "是否线上特殊测试用户", hidden = true)
    private Boolean isOnlineSpecialTestUser;
}
