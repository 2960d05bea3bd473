/*
 * Serializable description of an authenticated user: the user record, role and permission sets,
 * where the login came from, and free-form extra data. JwtFilter reads it from Redis to check
 * two-factor state. The two JsonIgnore getters derive values from the user record.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.model;

import cn.belrilia.core.framework.constant.LoginTypeConstants;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.LoginOrganizationUser;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 认证用户信息
 */
@ApiModel
@Data
@NoArgsConstructor
public class ShiroPrincipal implements Serializable {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "用户信息")
    private LoginOrganizationUser user;
    @ApiModelProperty(value = "角色列表")
    private Set<String> roleSet = new HashSet<>();
    @ApiModelProperty(value = "权限列表")
    private Set<String> permissionsSet = new HashSet<>();
    // 登录来源
    private Integer loginType = LoginTypeConstants.LOGIN_USERPASSWORDCAPTCHA;
    /**
     * Public and also given Lombok accessors, so callers may read or write it either way.
     */
    @ApiModelProperty(value = "扩展信息")
    public Map<String, Object> extraData;

    public ShiroPrincipal(LoginOrganizationUser user, Integer loginType, Map<String, Object> extraData) {
        this.user = user;
        this.loginType = loginType;
        this.extraData = extraData;
    }

    /**
     * The login type keeps its default of username, password and captcha, and extraData stays
     * null.
     */
    public ShiroPrincipal(LoginOrganizationUser user) {
        this.user = user;
    }

    /**
     * JsonIgnore keeps this derived value out of JSON. The value is worked out by ShiroUtil from
     * the user record.
     */
    @JsonIgnore
    public int getCheckVcode() {
        return ShiroUtil.getCheckVcode(user);
    }

    /**
     * Requires user to be set, which the no-argument constructor does not do.
     */
    @JsonIgnore
    public Long getUserId() {
        return user.getId();
    }

}
