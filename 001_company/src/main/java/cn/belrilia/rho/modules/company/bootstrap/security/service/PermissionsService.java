/*
 * Fills a logged-in principal's roles and permission strings. Roles come from the remote role
 * service, looked up by user ID. The permission set is built from scratch, and view permissions
 * are granted only to principals whose company ID appears in fixed lists.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.service;

import cn.belrilia.rho.modules.company.bootstrap.security.model.ShiroPrincipal;
import cn.belrilia.rho.modules.sys.provider.sys.ISysRoleServiceProvider;

import java.util.HashSet;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * 功能描述: <br>
 * 获取用户权限角色
 */
@Service
public class PermissionsService {

    @DubboReference
    private ISysRoleServiceProvider sysRoleServiceProvider;

    public void addRoleAndPerms(ShiroPrincipal loginUser) {
        // The roles are replaced on the principal, not merged with any it already holds.
        loginUser.setRoleSet(sysRoleServiceProvider.selectRolePermissionByUserId(loginUser.getUserId()));

        // 设置操作权限

        HashSet<String> permissionsSet = new HashSet<>();
        // 添加设备监控按钮权限
        if (
            loginUser.getUser().getCid().longValue() == 1858688563215343618L
                || loginUser.getUser().getCid().longValue() == 1853709376855482370L
        ) {
            // Granted only when the user's cid equals one of the two IDs tested above; any other
            // cid leaves the set without this permission.
            permissionsSet.add("monitor.equipment.view");
        }

        // 添加劳保监控按钮权限
        if (
            loginUser.getUser().getCid().longValue() == 1840774449391030274L
                || loginUser.getUser().getCid().longValue() == 1843459348958289924L
        ) {
            permissionsSet.add("monitor.protection.view");
        }

        // The set is assigned even when empty, so any permissions the principal held before are
        // dropped.
        loginUser.setPermissionsSet(permissionsSet);
    }
}
