/*
 * Answers the framework's role and menu permission lookups for a user id by passing them to the V3
 * permission service; only the menu lookup is narrowed to a system code.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.service;

import cn.belrilia.framework.core.service.PermissionService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;

import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@RequiredArgsConstructor
@Service
public class PermissionServiceImpl implements PermissionService {

    private final ISysPermissionV3Service sysPermissionV3Service;

    /**
     * 获取角色权限列表
     */
    @Override
    public Set<String> getRolePermission(Long userId) {
        return sysPermissionV3Service.getRolePermission(userId);
    }

    /**
     * 获取菜单权限列表
     */
    @Override
    public Set<String> getMenuPermission(Long userId) {
        // The RHO_COMPANY code limits the menu permission set to this company system.
        return sysPermissionV3Service.getMenuPermission(UserSystemWideEnum.RHO_COMPANY.getCode(), userId);
    }
}
