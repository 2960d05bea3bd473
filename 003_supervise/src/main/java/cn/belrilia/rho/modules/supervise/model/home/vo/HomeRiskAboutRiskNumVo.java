/*
 * Carries the risk-resolution warning counts for a home view, counted per risk rather than per
 * company: pushed and resolved totals, clues pushed to the risk dispatch center, and per-stage
 * counts. The suffixes 1 to 4 mark the stages first warning, yellow, red and enforcement started.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * &#064;Description  风险化解可视化：风险化解警示（以风险数为单位）实体类
 */
@ApiModel(value = "风险化解可视化：风险化解警示（以风险数为单位）", description = "风险化解可视化：风险化解警示（以风险数为单位）")
@Data
@Accessors(chain = true)
public class HomeRiskAboutRiskNumVo implements Serializable {
    private static final long serialVersionUID = 3517461295262893057L;
    /**
     * Every count is a boxed Integer, so a field that is never set reads as null rather than 0,
     * and summing code must allow for that.
     */
    @ApiModelProperty("推送风险总数(个)")
    private Integer harmNumTotal;

    @ApiModelProperty("已化解风险数(个)")
    private Integer harmNumFixTotal;

    @ApiModelProperty("推送至风险调度中心线索数(个)")
    private Integer pushHarmNum;

    /**
     * The warning fields pair with the resolved fields below by suffix, so harmNumWarning3 and
     * harmNumFix3 both describe the red-warning stage.
     */
    @ApiModelProperty("风险首次预警数")
    private Integer harmNumWarning1;

    @ApiModelProperty("风险黄色预警数")
    private Integer harmNumWarning2;

    @ApiModelProperty("风险红色预警数")
    private Integer harmNumWarning3;

    @ApiModelProperty("风险启动执法数")
    private Integer harmNumWarning4;

    @ApiModelProperty("风险已化解数（首次预警）")
    private Integer harmNumFix1;

    @ApiModelProperty("风险已化解数（黄色预警）")
    private Integer harmNumFix2;

    @ApiModelProperty("风险已化解数（红色预警）")
    private Integer harmNumFix3;

    @ApiModelProperty("风险已化解数（启动执法）")
    private Integer harmNumFix4;
}
