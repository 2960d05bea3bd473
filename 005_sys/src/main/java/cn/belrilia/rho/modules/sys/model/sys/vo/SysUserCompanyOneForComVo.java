/*
 * Company-side user detail whose setters can be chained, as in new
 * SysUserCompanyOneForComVo().setId(id).setUsername(name). Roles reuse SysRoleDto from the param
 * package. Unlike the list row, tel here carries no encryption annotation.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import cn.belrilia.rho.modules.sys.model.sys.param.SysRoleDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * (公司端) 用户详情
 */
@Data
@Accessors(chain = true)
public class SysUserCompanyOneForComVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 账号 */
    private String username;

    /** 姓名 */
    private String nickname;

    /** 电话 */
    private String tel;

    /** 职务 */
    private String post;

    /** 部门 */
    private String department;

    /** 账号状态 */
    private Integer isForbidden;

    /** 角色 */
    private List<SysRoleDto> roleList;
}
