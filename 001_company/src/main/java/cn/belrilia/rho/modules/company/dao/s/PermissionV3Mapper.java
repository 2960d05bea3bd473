package cn.belrilia.rho.modules.company.dao.s;

import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Does not extend BaseMapper, so only the queries declared here exist; permission results are
 * sets, so duplicate strings collapse to one.
 */
public interface PermissionV3Mapper {

    /**
     * 根据用户ID查询角色权限
     * @param userId 用户ID
     * @return 权限列表
     */
    public Set<String> getRolePermission(@Param("userId") Long userId);

    /**
     * 根据用户ID查询菜单权限
     * @param systemWideMenu
     * @param userId 用户ID
     * @return 权限列表
     */
    public Set<String> getMenuPermission(@Param("systemWideMenu") Integer systemWideMenu, @Param("userId") Long userId);
    /**
     * 获取系统菜单
     * @param systemWideMenu 1 全局 2 微信 3 小程序
     * @param userId 用户id
     */
    List<SysMenuV3Vo> selectMCListByUserId(@Param("systemWideMenu") Integer systemWideMenu, @Param("userId") Long userId);
}
