/*
 * Paged campus list query that adds no filters of its own, so only the inherited paging fields
 * reach the query.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 院区（机构）列表查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyListParam extends PageParam {

    private static final long serialVersionUID = 1L;
}
