/*
 * Carries a logged-in user's record, role and permission sets, login type and extra data as one
 * serializable principal. Lombok generates the accessors. The role and permission sets start
 * empty, never null, so callers can add to them directly.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.model;

import cn.belrilia.core.framework.constant.LoginTypeConstants;
import cn.belrilia.rho.modules.company.bootstrap.security.model.vo.LoginSysUser;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@NoArgsConstructor
public class ShiroPrincipal implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "用户信息")
	private LoginSysUser user;

	@ApiModelProperty(value = "角色列表")
	private Set<String> roleSet = new HashSet<>();

	@ApiModelProperty(value = "权限列表")
	private Set<String> permissionsSet = new HashSet<>();

	/**
	 * Defaults to the user-password-captcha type. The three-argument constructor replaces it with
	 * whatever it is given, null included.
	 */
	private Integer loginType = LoginTypeConstants.LOGIN_USERPASSWORDCAPTCHA;

	@ApiModelProperty(value = "扩展信息")
	public Map<String, Object> extraData;

	/**
	 * Keeps the default login type, the empty sets and a null extraData.
	 */
	public ShiroPrincipal(LoginSysUser user){
		this.user  = user;
	}

	public ShiroPrincipal(LoginSysUser user, Integer loginType, Map<String, Object> extraData){
		this.user  = user;
		this.loginType = loginType;
		this.extraData = extraData;
	}

	/**
	 * JsonIgnore keeps this derived id out of the JSON. It needs user to be set first.
	 */
	@JsonIgnore
	public Long getUserId(){
		return user.getId();
	}
}
