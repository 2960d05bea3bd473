/*
 * Input for creating a campus together with its administrator account from the supplier side. Bean
 * validation rejects the request unless the campus name and three integer flags are present:
 * belong type, multi-address mode and supervisory jurisdiction type. The admin username, hospital
 * name, credit code, test flag and both area ids may be null. The campus management area and the
 * statistics area are separate ids, so they can differ.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * (供应商端) 创建院区及其管理员账号参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyUserCreateEditParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /** 管理员账号 */
    private String username;

    /** 医院名称 */
    private String hospitalName;

    /** 院区名 */
    @NotBlank(message = "院区名不能为空")
    private String branchName;

    /** 统一社会信用代码 */
    private String creditCode;

    /** 院区管理区域id */
    private Long areaId;

    /** 统计地址管理区域id */
    private Long statisticsAreaId;

    /** 直属类型 */
    @NotNull(message = "直属类型不能为空")
    private Integer belongType;

    /** 是否测试 */
    private Integer isTest;

    /** 是否启用多执业地址模式 */
    @NotNull(message = "是否启用多执业地址模式不能为空")
    private Integer addressType;

    /** 监督管辖类型 */
    @NotNull(message = "监督管辖类型不能为空")
    private Integer supervisoryJurisdictionType;
}
