/*
 * Role id and name pair carried in user add and edit requests and in user detail responses.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户角色
 */
@Data
public class SysRoleDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 角色id */
    private Long roleId;

    /** 角色名称 */
    private String roleName;
}
