/*
 * Paged certificate query filtered by baseId; equals and hashCode compare only baseId, ignoring
 * the inherited paging fields.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 证照查询参数模型类
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BCertQueryParam extends PageParam {
    private Long baseId;
}
