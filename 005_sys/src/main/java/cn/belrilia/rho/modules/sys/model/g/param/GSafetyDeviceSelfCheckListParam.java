/*
 * Paged list query declaring no fields of its own; equals and hashCode include PageParam's fields,
 * because callSuper is true.
 */
package cn.belrilia.rho.modules.sys.model.g.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 安全装置及警示标识自检列表查询参数（分页，cid 取登录企业）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GSafetyDeviceSelfCheckListParam extends PageParam {

    private static final long serialVersionUID = 1L;
}
