/*
 * Answers role questions about a user over Dubbo. Both methods read the same user-role list from
 * the user-role service.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserRoleService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SysRoleServiceProviderImpl implements ISysRoleServiceProvider {

    private final ISysUserRoleService sysUserRoleService;

    @Override
    public List<SysRoleVo> getRoleListByUserId(Long userId) {

        return sysUserRoleService.getRoleListByUserId(userId);
    }

    @Override
    public Set<String> selectRolePermissionByUserId(Long userId) {
        // The permission set is built from role ids rather than names. Each role id becomes a
        // string, so roles 3 and 7 give {"3", "7"}, and duplicate roles collapse in the set.
        return sysUserRoleService.getRoleListByUserId(userId).stream()
                .map(role -> String.valueOf(role.getRoleId()))
                .collect(Collectors.toSet());
    }
}
