/*
 * Carries paged query options for the risk-resolution home view: a year, a risk type code and two
 * sort codes, with paging inherited from PageParam. Lombok generates the accessors, and the
 * chained setters return the same instance so calls can be strung together.
 */
package cn.belrilia.rho.modules.supervise.model.home.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDate;

/**
 * 监管端可视化首页参数
 */
@ApiModel(value = "监管端可视化首页参数", description = "监管端可视化首页参数")
@Data
@Accessors(chain = true)
public class HomeRiskParam extends PageParam implements Serializable {
    private static final long serialVersionUID = 2202938452305909394L;

    /**
     * The initializer runs on each construction, so an instance whose year is never set uses the
     * current year from the system clock, while setting it to null replaces that default.
     */
    @ApiModelProperty("年份")
    private Integer year = LocalDate.now().getYear();

    @ApiModelProperty("风险类型RiskTypeEnum")
    private Integer riskType;

    @ApiModelProperty("企业排序(1-已化解企业数 升序；2-已化解企业数 降序；3-未化解企业数 升序；4-未化解企业数 降序；)")
    private Integer companySort;

    @ApiModelProperty("企业排序(1-已化解率 升序；2-已化解率 降序；3-未化解率 升序；4-未化解率 降序；)")
    private Integer rateSort;
}
