/*
 * Paged filter for business operation log entries, adding a business id and an integer module code
 * to the inherited paging fields.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 业务操作日志查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysBusinessOperateLogParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /** 业务id（为空时不查询） */
    private Long businessId;

    /** 模块 SysBusinessOperateLogModuleEnum */
    private Integer module;
}
