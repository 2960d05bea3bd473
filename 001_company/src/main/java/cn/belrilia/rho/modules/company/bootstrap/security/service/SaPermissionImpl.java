/*
 * Supplies Sa-Token with the permission codes and role keys for a login id. Each lookup first
 * checks the current Shiro principal, and when its login id equals the requested one, the sets
 * held on that principal are copied into a list. Otherwise the PermissionService bean is fetched
 * from Spring and queried by the numeric user id taken from the login id.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.service;

import cn.dev33.satoken.stp.StpInterface;
import cn.belrilia.framework.core.service.PermissionService;
import cn.belrilia.framework.core.utils.ObjectUtils;
import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.model.LoginSysUser;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;

import java.util.ArrayList;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

public class SaPermissionImpl implements StpInterface {

    /**
     * 返回一个账号所拥有的权限码集合
     */
    @Override
    public List<String> getPermissionList(Object loginId, String loginType) {
        LoginSysUser loginSysUser = ShiroUtil.getShiroPrincipal();
        // Only the principal of the current login can answer from its own sets; a request for any
        // other login id falls through to the service.
        if (!ObjectUtils.isNull(loginSysUser) && loginSysUser.getLoginId().equals(loginId)) {
            return new ArrayList(ShiroUtil.getShiroPrincipal().getPermissionsSet());
        } else {
            PermissionService permissionService = this.getPermissionService();
            if (ObjectUtils.isNotNull(permissionService)) {
                // The login id is split on colons and its first segment is parsed as the user id,
                // so "42:pc" gives 42; a non-numeric first segment makes parseLong throw.
                List<String> loginIdList = StringUtils.splitList(loginId.toString(), ":");
                Long userId = Long.parseLong(loginIdList.get(0));
                return new ArrayList(permissionService.getMenuPermission(userId));
            } else {
                throw new ServiceException("PermissionService 实现类不存在");
            }
        }
    }

    /**
     * 返回一个账号所拥有的角色标识集合 (权限与角色可分开校验)
     */
    @Override
    public List<String> getRoleList(Object loginId, String loginType) {
        LoginSysUser loginSysUser = ShiroUtil.getShiroPrincipal();
        if (!ObjectUtils.isNull(loginSysUser) && loginSysUser.getLoginId().equals(loginId)) {
            return new ArrayList(ShiroUtil.getShiroPrincipal().getRoleSet());
        } else {
            PermissionService permissionService = this.getPermissionService();
            if (ObjectUtils.isNotNull(permissionService)) {
                // Same id parsing as in getPermissionList, but role keys come from
                // getRolePermission.
                List<String> loginIdList = StringUtils.splitList(loginId.toString(), ":");
                Long userId = Long.parseLong(loginIdList.get(0));
                return new ArrayList(permissionService.getRolePermission(userId));
            } else {
                throw new ServiceException("PermissionService 实现类不存在");
            }
        }
    }

    private PermissionService getPermissionService() {
        PermissionService permissionService;
        try {
            // Any lookup failure becomes null, so callers raise their own ServiceException.
            permissionService = SpringUtils.getBean(PermissionService.class);
        } catch (Exception e) {
            permissionService = null;
        }
        return permissionService;
    }
}
