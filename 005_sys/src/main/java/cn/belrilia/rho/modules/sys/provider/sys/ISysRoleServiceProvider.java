package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;

import java.util.List;

public interface ISysRoleServiceProvider {

    /**
     * Returns the roles of one user as a list of SysRoleVo.
     */
    List<SysRoleVo> getRoleListByUserId(Long userId);
}
