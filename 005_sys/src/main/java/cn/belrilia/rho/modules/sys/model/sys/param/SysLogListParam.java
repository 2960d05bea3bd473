/*
 * Paged filter for operation logs by resource, module type and operation type. These are the same
 * three integer codes that SysLogAddParam stores.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 操作日志列表查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysLogListParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /** 操作资源 LogResourceEnum */
    private Integer resource;

    /** 业务类型 LogModuleTypeEnum.moduleType */
    private Integer moduleType;

    /** 操作类型 LogTypeEnum.value */
    private Integer type;
}
