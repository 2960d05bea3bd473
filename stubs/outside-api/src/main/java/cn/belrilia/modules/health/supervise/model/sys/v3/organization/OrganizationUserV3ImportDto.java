// Stand-in: import row (EasyExcel head class) of the outside IOrganizationUserService.importOrganizationUserData.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Sheet columns 1-5 (A-E): 所在单位, 角色, 用户名, 姓名, 手机号; the rest is filled while importing.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrganizationUserV3ImportDto extends BaseImportDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 用户所在单位名称 */
    @ExcelProperty(index = 0)
    private String oname;

    /** 角色名称 */
    @ExcelProperty(index = 1)
    private String roleName;

    /** 用户名 */
    @ExcelProperty(index = 2)
    private String username;

    /** 姓名 */
    @ExcelProperty(index = 3)
    private String fullName;

    /** 手机号 */
    @ExcelProperty(index = 4)
    private String tel;

    /** 用户ID */
    @ExcelIgnore
    private Long id;

    /** 单位ID */
    @ExcelIgnore
    private Long oid;

    /** 是否管理员 */
    @ExcelIgnore
    private Boolean isManger;

    /** 角色ID（UserRolesEnum 的值） */
    @ExcelIgnore
    private Long role;

    /** 导入人ID */
    @ExcelIgnore
    private Long loginUserId;
}
