package cn.belrilia.framework.core.service;

import java.util.Set;

/**
 * 用户权限（由业务程序实现）
 */
public interface PermissionService {

    /**
     * 角色标识集合
     */
    Set<String> getRolePermission(Long userId);

    /**
     * 菜单权限集合
     */
    Set<String> getMenuPermission(Long userId);
}
