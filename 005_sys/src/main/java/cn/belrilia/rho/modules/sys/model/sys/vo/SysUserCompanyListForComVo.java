/*
 * Row of the company-side user list. Only tel carries the EncryptField annotation, with the
 * ACCURATE processing method, so the encryption framework's handling applies to that field alone.
 * isForbidden gives the account status code.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

/**
 * (公司端) 用户列表
 */
@Data
public class SysUserCompanyListForComVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 账号 */
    private String username;

    /** 姓名 */
    private String nickname;

    /** 电话 */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String tel;

    /** 部门 */
    private String department;

    /** 职务 */
    private String post;

    /** 账号状态 */
    private Integer isForbidden;
}
