/*
 * Saves one user's column layout for a table. tableCode must be non-blank under bean validation.
 * The column list travels as a single comma-separated string, not a collection.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表头设置保存参数（所属用户取登录用户）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysSettingTableEditParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /** 表code（接口地址，eg：/company/getListData） */
    @NotBlank(message = "tableCode不能为空")
    private String tableCode;

    /** 表名称 */
    private String tableName;

    /** 表头数据（逗号分隔的列名） */
    private String data;
}
