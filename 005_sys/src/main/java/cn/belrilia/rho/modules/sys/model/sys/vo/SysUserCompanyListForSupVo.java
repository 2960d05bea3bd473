/*
 * Row of the supervisor-side campus account list. It pairs the campus administrator's user id and
 * account with the campus id, hospital and branch names, credit code and medicalNucode. It also
 * carries integer codes for belong type, test mode, account status, business licence, industry
 * licence and address mode.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * (监管端) 院区账号列表
 */
@Data
public class SysUserCompanyListForSupVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 管理员用户id */
    private Long id;

    /** 管理员账号 */
    private String username;

    /** 院区id */
    private Long cid;

    /** 医院名称 */
    private String hospitalName;

    /** 院区名 */
    private String branchName;

    /** 统一社会信用代码 */
    private String creditCode;

    private String medicalNucode;

    /** 直属类型 */
    private Integer belongType;

    /** 是否测试 */
    private Integer isTest;

    /** 账号状态 */
    private Integer isForbidden;

    /** 营业执照状态 */
    private Integer businessStatus;

    /** 行业许可证状态 */
    private Integer licenceStatus;

    /** 是否启用多执业地址模式 */
    private Integer addressType;
}
