/*
 * Pairs one header statistics row with a list of rows of the same type, one per area, so a single
 * response carries both; Lombok supplies both constructors.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 统计vo
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RiskWarningVo implements Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -8058083424434027044L;

	/**
	 * Uses the same type as each list entry, so header and rows share field meanings.
	 */
	@ApiModelProperty("头部信息")
    private RiskWarningStatisticVo headInfo;

    @ApiModelProperty("列表信息")
    private List<RiskWarningStatisticVo> areaStatisticList;
}
