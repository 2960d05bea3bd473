/*
 * Request body for creating a user from the company side. Bean validation requires only the
 * account name, so every other field may be null. The role list carries role id and name pairs as
 * SysRoleDto entries.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotBlank;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * (公司端) 新增用户参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyUserAddForComParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /** 账号 */
    @NotBlank(message = "账号不能为空")
    private String username;

    /** 姓名 */
    private String nickname;

    /** 电话 */
    private String tel;

    /** 部门 */
    private String department;

    /** 职务 */
    private String post;

    /** 角色 */
    private List<SysRoleDto> roleList;
}
