/*
 * Paged filter for the field change history of one record. Bean validation requires both the
 * record id and the table name, while the field name may be left out.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字段变更日志列表查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysChangeLogListParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /** 数据id */
    @NotNull(message = "dataId不能为空")
    private Long dataId;

    /** 表名 */
    @NotBlank(message = "tableName不能为空")
    private String tableName;

    /** 变更字段（为空时查全部字段） */
    private String fieldValue;
}
