package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 单位选择列表查询参数
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BCompanyChooseListParam extends PageParam {

    /**
     * 是否查询下级
     */
    private Boolean queryChildren;
}
