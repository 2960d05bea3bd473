/*
 * Paged filter for export log records, adding a single integer export business type to the
 * inherited paging fields.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 导出日志列表查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysExportLogListParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /** 导出业务类型（为空时返回空页） */
    private Integer businessType;
}
