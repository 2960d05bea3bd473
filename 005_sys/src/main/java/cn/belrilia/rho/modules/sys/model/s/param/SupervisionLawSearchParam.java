/*
 * Carries the paging fields inherited from PageParam plus the logged-in company id, which narrows
 * the supervision and penalty list to one company.
 */
package cn.belrilia.rho.modules.sys.model.s.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 放射卫生监督 / 行政处罚 列表查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SupervisionLawSearchParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 登录企业id（企业端只查本企业）
     */
    private Long loginCid;
}
