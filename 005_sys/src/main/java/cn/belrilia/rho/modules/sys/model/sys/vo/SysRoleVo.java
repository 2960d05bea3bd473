/*
 * Role id and name returned to callers. It has the same shape as SysRoleDto but is a separate view
 * class.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 角色
 */
@Data
public class SysRoleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 角色id */
    private Long roleId;

    /** 角色名称 */
    private String roleName;
}
