/*
 * Records one change to a risk's state, together with its reason and timestamp, as a Lombok @Data
 * holder documented through Swagger.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class RiskSourceHistoryVo {

    @ApiModelProperty("风险名称")
    private String name;

    /**
     * Unlike the list view's status, this code also allows 0 for a draft.
     */
    @ApiModelProperty("状态（0-草稿；1-未化解；2-已化解；3-已中止）")
    private Integer status;

    @ApiModelProperty("未化解状态(0-无；11-待整改；12-待验收；13-已退回)")
    private Integer unresolvedType;

    @ApiModelProperty("预警状态（1-首次预警；2-黄色预警；3-红色预警；4-启动执法）")
    private Integer warningStatus;

    @ApiModelProperty("变更原因")
    private String changeReason;

    @ApiModelProperty("变更时间")
    private LocalDateTime changeDate;
}
