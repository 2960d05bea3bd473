/*
 * Holds radiation-worker figures for the supervision visualization home page on top of the shared
 * home-page fields; Lombok generates the accessors, and its chained setters return this object so
 * several counts can be set in one expression.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@ApiModel(value = "监管端可视化首页：放射工作人员", description = "监管端可视化首页：放射工作人员")
public class HomeVisualizationStaffDataVo extends HomeVisualizationBaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("放射工作人员数统计")
    private Integer totalNum;

    /**
     * Over-dose figures come as a total with investigated and not-investigated counts; the annual
     * over-dose group below uses the same split.
     */
    @ApiModelProperty("超剂量-总数")
    private Integer bigDoseTotalNum;

    @ApiModelProperty("超剂量-已调查数")
    private Integer bigDoseInvestigatedNum;

    @ApiModelProperty("超剂量-未调查")
    private Integer bigDoseNotInvestigatedNum;

    @ApiModelProperty("超年度剂量-总数")
    private Integer bigYearDoseTotalNum;

    @ApiModelProperty("超年度剂量-已调查数")
    private Integer bigYearDoseInvestigatedNum;

    @ApiModelProperty("超年度剂量-未调查")
    private Integer bigYearDoseNotInvestigatedNum;
}
