/*
 * Holds one area's risk resolution rate and its rank, both as text, for the ranking view. Unlike
 * the statistics object, its rate is a plain stored field set by the caller, not computed from
 * counts.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * description: 监管端可视化首页：风险化解-排行统计
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@ApiModel(value = "监管端可视化首页：风险化解-排行统计", description = "监管端可视化首页：风险化解-排行统计")
public class HomeVisualizationRiskRankDataVo extends HomeVisualizationBaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 风险化解率
     */
    @ApiModelProperty("风险化解率")
    private String resolutionRate;

    /**
     * 排行（城市数据为省排、区县数据为市排）
     */
    @ApiModelProperty("排行（城市数据为省排、区县数据为市排）")
    private String rank;
}
