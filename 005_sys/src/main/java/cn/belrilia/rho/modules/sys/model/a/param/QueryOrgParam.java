/*
 * Paging query parameters for organizations: an optional org-type filter and a flag for showing
 * users of the current level, which every new instance sets to 1.
 */
package cn.belrilia.rho.modules.sys.model.a.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 查询机构的参数
 */
@Data
@NoArgsConstructor
public class QueryOrgParam extends PageParam {
    private static final long serialVersionUID = 5446345029330247720L;

    /**
     * 是否展示当前级别的用户，默认为 1
     */
    private Integer showCurrentLevelUser = 1;

    /**
     * 按照机构类型过滤
     */
    private Integer orgType;
}
