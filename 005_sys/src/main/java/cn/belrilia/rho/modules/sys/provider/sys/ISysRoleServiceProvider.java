package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;

import java.util.List;
import java.util.Set;

public interface ISysRoleServiceProvider {

    /**
     * Returns the roles of one user as a list of SysRoleVo.
     */
    List<SysRoleVo> getRoleListByUserId(Long userId);

    /**
     * Returns the role ids of one user as strings (the role set of the login principal).
     */
    Set<String> selectRolePermissionByUserId(Long userId);
}
