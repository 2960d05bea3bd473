/*
 * Query parameters for risk warning lists: paging from PageParam, plus 0/1 flags for whether to
 * list all cities or all districts.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class RiskWarningQueryParam extends PageParam {
    @ApiModelProperty("是否展示所有地市（0-不展示；1-展示所有地市）")
    private Integer isShowAllCity;
    @ApiModelProperty("是否展示所有区县（0-不展示；1-展示所有区县）")
    private Integer isShowAllArea;
    /**
     * Hidden from the Swagger docs, so API callers are not shown this year filter.
     */
    @ApiModelProperty(value = "年份", hidden = true)
    private Integer years;
}
