package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;

import java.util.List;

/**
 * <p> 用户角色 服务类 </p >
 */
public interface ISysUserRoleService extends IService<SysUser> {

    /**
     * 用户的角色列表
     */
    List<SysRoleVo> getRoleListByUserId(Long userId);
}
