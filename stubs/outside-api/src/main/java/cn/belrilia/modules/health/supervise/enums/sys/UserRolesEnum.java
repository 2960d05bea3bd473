// Stand-in: supervision-user role enum of the outside health-supervise platform (one admin and one
// common role per area level).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UserRolesEnum {
    PROVINCE_ADMIN(1, (byte) 1, true, "省级管理员"),
    PROVINCE_USER(2, (byte) 1, false, "省级普通用户"),
    CITY_ADMIN(3, (byte) 2, true, "市级管理员"),
    CITY_USER(4, (byte) 2, false, "市级普通用户"),
    AREA_ADMIN(5, (byte) 3, true, "区县级管理员"),
    AREA_USER(6, (byte) 3, false, "区县级普通用户"),
    STREET_ADMIN(7, (byte) 4, true, "街道级管理员"),
    STREET_USER(8, (byte) 4, false, "街道级普通用户"),
    ;
    /** 角色ID */
    private final Integer value;
    /** 区划级别 */
    private final byte areaLevel;
    /** 是否管理员 */
    private final boolean admin;
    private final String name;

    /**
     * The role of an area level and admin flag among the roles with id up to 10; null when none fits.
     */
    public static UserRolesEnum getByAreaLevelAndIsAdminLte10(byte areaLevel, Boolean isAdmin) {
        for (UserRolesEnum role : values()) {
            if (role.value <= 10 && role.areaLevel == areaLevel && Boolean.valueOf(role.admin).equals(isAdmin)) {
                return role;
            }
        }
        return null;
    }
}
