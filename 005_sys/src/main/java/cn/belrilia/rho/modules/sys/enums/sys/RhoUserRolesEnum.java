/*
 * Defines two user roles, each pairing a Long role id with a display name, and maps an id back to
 * its constant.
 */
package cn.belrilia.rho.modules.sys.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
public enum RhoUserRolesEnum {
	RHO_COMPANY_SUPER_ADMIN(5000L, "超级管理员"),
	RHO_COMPANY_COMMON_USER(5001L, "普通用户"),
	;
	private final Long roleId;
	private final String roleName;

	/**
	 * Scans all constants and returns null for an unknown or null id.
	 */
	public static RhoUserRolesEnum getByValue(Long roleId) {
		for (RhoUserRolesEnum userRole : values()) {
			if (userRole.getRoleId().equals(roleId)) {
				return userRole;
			}
		}
		return null;
	}
}
