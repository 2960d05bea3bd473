/*
 * Holds counts of risks by resolution state for a statistics view, with Lombok @Data supplying the
 * accessors.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class RiskDetailStatisticDataVo {


    /**
     * Counts are boxed Integer, so a count never filled in is null, not zero.
     */
    @ApiModelProperty(value = "风险总数")
    private Integer sourceNum;


    @ApiModelProperty(value = "已化解风险数")
    private Integer resolvedSourceNum;


    @ApiModelProperty(value = "未化解风险数")
    private Integer unresolvedSourceNum;


    @ApiModelProperty(value = "待整改风险数")
    private Integer unRectifySourceNum;


    @ApiModelProperty(value = "待验收风险数")
    private Integer unAcceptSourceNum;

    @ApiModelProperty(value = "已退回风险数")
    private Integer returnedSourceNum;
}
