/*
 * Paged query for system parameters, narrowed by a parameter type id stored as a Long.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统参数分页查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysParamQueryParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /** 参数类型 */
    private Long type;
}
