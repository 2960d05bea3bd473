/*
 * Session model for a logged-in company user. It adds to LoginUser the company id and name,
 * password state, two-factor mode, roles, area, and the name and phone of the person actually
 * using an informal account. Lombok generates the accessors, and equals and hashCode also compare
 * the inherited LoginUser fields.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.model;

import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.core.framework.LoginUser;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class LoginSysUser extends LoginUser {

    /** 企业cid */
    private Long cid;

    /** 企业名称 */
    private String companyName;

    /** 地址类型[1必填、2选填] */
    private Integer addressType;

    /** 簇码 */
    private String medicalNucode;

    /** 默认密码(0否|1是) */
    private Integer isDefaultPwd;

    /** 修改密码时间 */
    private LocalDateTime changePwDate;

    /** 双重验证方式[0关闭、1短信验证] */
    private Byte twoFactorCheck;

    /** 角色列表 */
    private List<SysRoleVo> roleList;

    /** 区域信息 */
    private SysAreaV3OneVo sysArea;

    //实际登录者姓名(内非正式账号)
    private String bindName;

    //实际登录者手机号(内非正式账号)
    private String bindTel;
}
