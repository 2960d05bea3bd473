/*
 * Paged audit list query carrying a key factor type code and an audit status code; equals and
 * hashCode include PageParam's fields because callSuper is true.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 关键因素画像审核列表查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RKeyFactorAuditSearchParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 关键因素类型
     */
    private Integer type;

    /**
     * 审核状态
     */
    private Integer status;
}
