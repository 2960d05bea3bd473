/*
 * Request body for editing an existing user from the company side. Only the user id is required by
 * validation, so every other field may arrive null. roleList uses the same SysRoleDto pairs as the
 * add request.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * (公司端) 编辑用户参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyUserEditForComParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /** 用户id */
    @NotNull(message = "用户id不能为空")
    private Long id;

    /** 账号 */
    private String username;

    /** 姓名 */
    private String nickname;

    /** 电话 */
    private String tel;

    /** 部门 */
    private String department;

    /** 职务 */
    private String post;

    /** 角色（拥有管理员角色的用户不可修改） */
    private List<SysRoleDto> roleList;
}
