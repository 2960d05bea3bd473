/*
 * Declares conversions between SysUser and the company-user views and params, plus a role vo list
 * to a DTO list. Properties are matched by name, since no mapping overrides are declared.
 */
package cn.belrilia.rho.modules.sys.converter.sys;

import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserAddForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysRoleDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForSupVo;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface SysUserConverter {

    /**
     * The two vo methods differ only in target type, so each gets exactly the SysUser properties
     * its class shares by name.
     */
    SysUserCompanyOneForSupVo entity2SysUserCompanyOneForSupVo(SysUser entity);

    SysUserCompanyOneForComVo entity2SysUserCompanyOneForComVo(SysUser entity);

    SysUser sysCompanyUserEditForComParam2Entity(SysCompanyUserEditForComParam param);

    SysUser sysCompanyUserAddForComParam2Entity(SysCompanyUserAddForComParam param);

    List<SysRoleDto> sysRoleVoList2SysRoleDtoList(List<SysRoleVo> role);
}
