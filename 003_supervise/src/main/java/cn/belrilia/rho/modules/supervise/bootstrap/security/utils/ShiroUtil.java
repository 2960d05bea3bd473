/*
 * Static helpers that read the Shiro subject bound to the current thread and expose fields of the
 * logged-in organization user stored in its principal. Each user getter calls getUser, which calls
 * getShiroPrincipal and then getSubject, so all of them read the same subject. When no principal
 * is present, most getters return null, the two flag getters return FALSE and the menu-permission
 * getter returns an empty set. getCheckVcode turns a user's two-factor settings into a code, and
 * hasPermission and hasRole test the principal's permission and role sets.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.utils;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo.LoginOrganizationUser;

import java.util.Objects;
import java.util.Set;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class ShiroUtil {


    /**
     * Delegates to Shiro's SecurityUtils, which returns the subject bound to the current thread,
     * so the result depends on which request thread calls it.
     */
    public static Subject getSubject() {
        return SecurityUtils.getSubject();
    }

    /**
     * 取出Principal
     */
    public static ShiroPrincipal getShiroPrincipal() {
        // The cast assumes the subject's principal is a ShiroPrincipal; with no principal the cast
        // yields null, which the getters below turn into their empty results.
        return (ShiroPrincipal) getSubject().getPrincipal();
    }

    /**
     * 取出登陆系统用户登陆信息
     */

    public static LoginOrganizationUser getUser() {
        ShiroPrincipal principal = getShiroPrincipal();
        return principal != null ? principal.getUser() : null;
    }

    public static Long getLoginUserId() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getId() : null;
    }

    public static Long getLoginUserOid() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getOid() : null;
    }

    public static String getLoginUserOrgName() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getOrgName() : null;
    }

    public static String getLoginUsername() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getUsername() : null;
    }

    public static String getLoginFullName() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getFullName() : null;
    }

    public static String getLoginUserTel() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getTel() : null;
    }

    public static SysAreaV3OneVo getLoginUserArea() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getSysArea() : null;
    }

    public static Long getLoginUserAreaId() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getAreaId() : null;
    }

    public static Byte getLoginUserAreaLevel() {
        LoginOrganizationUser user = getUser();
        return user != null ? user.getAreaLevel() : null;
    }

    public static Boolean getLoginUserIsManger() {
        LoginOrganizationUser user = getUser();
        // With no logged-in user this answers FALSE instead of null, so callers can unbox it
        // without a check.
        return user != null ? user.getIsManger() : Boolean.FALSE;
    }

    public static Boolean getLoginUserIsTest() {
        LoginOrganizationUser user = getUser();
        // A user counts as a test user only when the stored flag equals 1; with no user this
        // answers FALSE.
        return user != null ? user.getIsTest() == 1 : Boolean.FALSE;
    }

    /**
     * 获取用户菜单权限
     */
    public static Set<Integer> getLoginUserSystemWideList() {
        LoginOrganizationUser user = getUser();
        // Returns a new empty set instead of null when nobody is logged in, so callers can iterate
        // the result directly.
        return user != null ? user.getSystemWideList() : CollUtil.newHashSet();
    }

    /**
     * 获取两步验证中，验证码是否跳过
     *
     * @return 0:发送验证码 1:未开启两步验证 2:未绑定手机号
     */
    public static int getCheckVcode(LoginOrganizationUser user) {
        // The null check comes first, so a missing user gets 0, the same code as a user who must
        // receive a verification code.
        if (user == null) {
            return 0;
        }
        if (user.getTwoFactorCheck() == null || user.getTwoFactorCheck() == 0) {
            return 1;
        }
        // Two-factor is on at this point; for example, a flag of 1 with tel "" gives 2, while a
        // flag of 1 with a non-empty tel gives 0.
        if (user.getTel() != null && !user.getTel().equals("")) {
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * 判断是否拥有权限码
     *
     * @param permissionCode 权限码
     */
    public static boolean hasPermission(String permissionCode) {
        // The principal is dereferenced directly, so this must run where a principal is present.
        return getShiroPrincipal().getPermissionsSet().contains(permissionCode);
    }

    /**
     * 判断是否拥有角色编码
     *
     * @param roleCode 角色编码
     */
    public static boolean hasRole(String roleCode) {
        return getShiroPrincipal().getRoleSet().contains(roleCode);
    }


    public static Boolean isOnlineSpecialSuperAndTestUser() {
        LoginOrganizationUser user = getUser();
        // Unlike the getters above, this reads the user without a null check, so a logged-in user
        // is required.
        String loginUserName = user.getUsername();
        // True for the username "superuser" in any letter case, or when the test flag equals 1.
        return "superuser".equalsIgnoreCase(loginUserName) || Objects.equals(user.getIsTest(), 1);
    }

}
