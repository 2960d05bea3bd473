package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.sys.SysUserMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.enums.sys.RhoUserRolesEnum;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserRoleService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p> 用户角色 服务实现类 </p >
 * A user's roles are the comma-separated role ids kept on the user (sys_user.role_ids).
 */
@Service
public class SysUserRoleServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements ISysUserRoleService {

    @Override
    public List<SysRoleVo> getRoleListByUserId(Long userId) {
        List<SysRoleVo> rst = new ArrayList<>();
        SysUser user = userId == null ? null : this.getById(userId);
        if (user == null || StrUtil.isBlank(user.getRoleIds())) {
            return rst;
        }
        for (long roleId : StrUtil.splitToLong(user.getRoleIds(), ",")) {
            RhoUserRolesEnum role = RhoUserRolesEnum.getByValue(roleId);
            SysRoleVo vo = new SysRoleVo();
            vo.setRoleId(roleId);
            // Role ids outside RhoUserRolesEnum (e.g. supervise roles of CAS users) keep no name.
            vo.setRoleName(role == null ? null : role.getRoleName());
            rst.add(vo);
        }
        return rst;
    }
}
