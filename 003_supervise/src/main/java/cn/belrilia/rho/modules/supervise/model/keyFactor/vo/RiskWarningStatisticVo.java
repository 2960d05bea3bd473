/*
 * Carries one administrative area's risk warning counts for API responses: the resolved total, the
 * unresolved totals split across four warning stages, and the update time. Lombok @Data supplies
 * the accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 行政区划责任风险预警统计表
 */
@Data
public class RiskWarningStatisticVo implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -8539460512724254363L;

	@ApiModelProperty("行政区划id")
    private Long areaId;

    @ApiModelProperty("行政区划level")
    private Integer areaLevel;

    @ApiModelProperty("行政区划名称（eg：浙江省杭州市上城区笕桥街道）")
    private String areaName;

    @ApiModelProperty("风险已化解数")
    private Integer harmNumFixTotal;

    /**
     * The suffixes 1 to 4 follow the annotated stages in order: first warning, yellow, red, then
     * enforcement started.
     */
    @ApiModelProperty("风险未化解数（首次预警）")
    private Integer harmNumUnfix1;

    @ApiModelProperty("风险未化解数（黄色预警）")
    private Integer harmNumUnfix2;

    @ApiModelProperty("风险未化解数（红色预警）")
    private Integer harmNumUnfix3;

    @ApiModelProperty("风险未化解数（启动执法）")
    private Integer harmNumUnfix4;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateDate;
}
