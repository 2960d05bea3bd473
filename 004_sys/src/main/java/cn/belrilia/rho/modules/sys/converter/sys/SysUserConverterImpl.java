/*
 * Copies fields between the SysUser entity and the objects used by the company-user screens, and
 * maps role view lists to role DTO lists. Each method returns null for a null input. Otherwise it
 * builds a new target and copies only the properties it lists, so any other target property keeps
 * whatever the no-argument constructor gives it. The list method passes each element to the
 * protected per-role mapper. As a Spring component, it can be injected wherever SysUserConverter
 * is required.
 */
package cn.belrilia.rho.modules.sys.converter.sys;

import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserAddForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysRoleDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForSupVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysUserConverterImpl implements SysUserConverter {

    /**
     * Unlike the company-side view below, this view carries cid, the medical code and the
     * forbidden-flag update time, but no nickname, phone, post or department.
     */
    @Override
    public SysUserCompanyOneForSupVo entity2SysUserCompanyOneForSupVo(SysUser sysUser) {
        if ( sysUser == null ) {
            return null;
        }

        SysUserCompanyOneForSupVo sysUserCompanyOneForSupVo = new SysUserCompanyOneForSupVo();

        sysUserCompanyOneForSupVo.setId( sysUser.getId() );
        sysUserCompanyOneForSupVo.setUsername( sysUser.getUsername() );
        sysUserCompanyOneForSupVo.setCid( sysUser.getCid() );
        sysUserCompanyOneForSupVo.setMedicalNucode( sysUser.getMedicalNucode() );
        sysUserCompanyOneForSupVo.setIsForbidden( sysUser.getIsForbidden() );
        sysUserCompanyOneForSupVo.setForbiddenUpdateTime( sysUser.getForbiddenUpdateTime() );

        return sysUserCompanyOneForSupVo;
    }

    @Override
    public SysUserCompanyOneForComVo entity2SysUserCompanyOneForComVo(SysUser user) {
        if ( user == null ) {
            return null;
        }

        SysUserCompanyOneForComVo sysUserCompanyOneForComVo = new SysUserCompanyOneForComVo();

        sysUserCompanyOneForComVo.setId( user.getId() );
        sysUserCompanyOneForComVo.setUsername( user.getUsername() );
        sysUserCompanyOneForComVo.setNickname( user.getNickname() );
        sysUserCompanyOneForComVo.setTel( user.getTel() );
        sysUserCompanyOneForComVo.setPost( user.getPost() );
        sysUserCompanyOneForComVo.setDepartment( user.getDepartment() );
        sysUserCompanyOneForComVo.setIsForbidden( user.getIsForbidden() );

        return sysUserCompanyOneForComVo;
    }

    /**
     * The edit mapping keeps the id so the entity can identify an existing user; cid, isForbidden
     * and all other entity fields stay unset.
     */
    @Override
    public SysUser sysCompanyUserEditForComParam2Entity(SysCompanyUserEditForComParam sysCompanyUserEditForComParam) {
        if ( sysCompanyUserEditForComParam == null ) {
            return null;
        }

        SysUser sysUser = new SysUser();

        sysUser.setId( sysCompanyUserEditForComParam.getId() );
        sysUser.setUsername( sysCompanyUserEditForComParam.getUsername() );
        sysUser.setNickname( sysCompanyUserEditForComParam.getNickname() );
        sysUser.setTel( sysCompanyUserEditForComParam.getTel() );
        sysUser.setDepartment( sysCompanyUserEditForComParam.getDepartment() );
        sysUser.setPost( sysCompanyUserEditForComParam.getPost() );

        return sysUser;
    }

    /**
     * Unlike the edit mapping, this one sets no id, so the entity describes a user that has no key
     * yet.
     */
    @Override
    public SysUser sysCompanyUserAddForComParam2Entity(SysCompanyUserAddForComParam sysCompanyUserAddForComParam) {
        if ( sysCompanyUserAddForComParam == null ) {
            return null;
        }

        SysUser sysUser = new SysUser();

        sysUser.setUsername( sysCompanyUserAddForComParam.getUsername() );
        sysUser.setNickname( sysCompanyUserAddForComParam.getNickname() );
        sysUser.setTel( sysCompanyUserAddForComParam.getTel() );
        sysUser.setDepartment( sysCompanyUserAddForComParam.getDepartment() );
        sysUser.setPost( sysCompanyUserAddForComParam.getPost() );

        return sysUser;
    }

    @Override
    public List<SysRoleDto> sysRoleVoList2SysRoleDtoList(List<SysRoleVo> sysRoleVoList) {
        if ( sysRoleVoList == null ) {
            return null;
        }

        // Sizes the list to the input, so an empty input gives an empty, non-null list.
        List<SysRoleDto> list = new ArrayList<SysRoleDto>( sysRoleVoList.size() );
        for ( SysRoleVo sysRoleVo : sysRoleVoList ) {
            // A null element maps to a null entry rather than being skipped, so the output always
            // has as many entries as the input.
            list.add( sysRoleVoToSysRoleDto( sysRoleVo ) );
        }

        return list;
    }

    /**
     * Copies only the role id and role name.
     */
    protected SysRoleDto sysRoleVoToSysRoleDto(SysRoleVo sysRoleVo) {
        if ( sysRoleVo == null ) {
            return null;
        }

        SysRoleDto sysRoleDto = new SysRoleDto();

        sysRoleDto.setRoleId( sysRoleVo.getRoleId() );
        sysRoleDto.setRoleName( sysRoleVo.getRoleName() );

        return sysRoleDto;
    }
}
