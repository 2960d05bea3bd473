/*
 * Carries the paged query for risk-resolution statistics: the sort key and direction, whether
 * every city or district is listed, and the year, with page settings inherited from HeadPageParam.
 */
package cn.belrilia.rho.modules.supervise.model.statistics.param;

import cn.belrilia.core.framework.model.HeadPageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDate;

@Data
public class StatisticsRiskQueryParam extends HeadPageParam {

    @ApiModelProperty("排序依据（0-院区总数； 1-已化解风险医院数；2-风险化解率；）")
    private Integer  sortBy;

    @ApiModelProperty("是否展示全部地市（0-否；1-是）")
    private Integer  showAllCity;

    @ApiModelProperty("是否展示全部区县（0-否；1-是）")
    private Integer  showAllArea;

    /**
     * Defaults to the current calendar year, read from the system clock when the object is built,
     * so a request that omits it queries this year.
     */
    @ApiModelProperty("年份")
    private Integer years = LocalDate.now().getYear();

    @ApiModelProperty("排序方式（ASC-升序,DESC-降序）")
    private String  sord;
}
