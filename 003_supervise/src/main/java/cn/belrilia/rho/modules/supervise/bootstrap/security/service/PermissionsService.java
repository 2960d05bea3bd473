/*
 * Fills a login principal with its role set and its RHO menu permissions, using two lookups by
 * user id on a remote permission service. Login and cached-user loading call it.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.service;

import cn.belrilia.modules.health.supervise.enums.sys.UserSystemWideEnum;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.rho.modules.supervise.bootstrap.security.model.ShiroPrincipal;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * 用户权限处理
 */
@Service
public class PermissionsService {
    @DubboReference(registry = "public_nacos")
    private ISysPermissionV3Service sysPermissionV3Service;

    /**
     * The principal's user id must already be resolved; both sets are overwritten, not merged, and
     * menu permissions are limited to the RHO system.
     */
    public void addRoleAndPerms(ShiroPrincipal loginUser) {
        //封装角色权限
        loginUser.setRoleSet(sysPermissionV3Service.getRolePermission(loginUser.getUserId()));
        //封装权限
        loginUser.setPermissionsSet(sysPermissionV3Service.getMenuPermission(UserSystemWideEnum.RHO.getCode(), loginUser.getUserId()));
    }
}
