/*
 * Carries resolved, unresolved and total risk counts for one key factor and turns them into two
 * percentage strings. Both rate getters replace the Lombok ones, so stored rate values never come
 * back out. Each divides its own count by totalNum to two places with half-up rounding and appends
 * "%".
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * <b>Description: </b>风险化解可视化：单项关键因素风险化解情况
 */
@ApiModel(value = "风险化解可视化：单项关键因素风险化解情况", description = "风险化解可视化：单项关键因素风险化解情况")
@Data
@Accessors(chain = true)
public class HomeRiskResolutionByTypeVo implements Serializable
{
	private static final long serialVersionUID = 3517461295262893057L;

	@ApiModelProperty(value = "风险化解率")
	private String resolutionRate;

	@ApiModelProperty(value = "风险未化解率")
	private String unresolvedRate;

	@ApiModelProperty(value = "已化解风险数")
	private Integer fixedNum;

	@ApiModelProperty(value = "未化解风险数")
	private Integer unfixedNum;

	@ApiModelProperty(value = "风险总数")
	private Integer totalNum;

	/**
	 * Replaces the Lombok getter, so the stored rate is ignored. A null totalNum or fixedNum
	 * gives "-".
	 */
	public String getResolutionRate()
	{
		String rst;
		// A missing count or a zero total gives "-" rather than dividing by zero.
		if (totalNum == null || fixedNum == null || totalNum == 0)
		{
			rst = "-";
		}
		else if (fixedNum == 0)
		{
			rst = "0.00%";
		}
		else
		{
			// Example: 5 fixed of 8 total gives 500/8 = 62.50, so "62.50%".
			rst = BigDecimal.valueOf(fixedNum).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(totalNum)
					, 2, RoundingMode.HALF_UP).toString();
			rst += "%";
		}
		return rst;
	}

	/**
	 * Like getResolutionRate, this replaces the Lombok getter. Its two rates are computed
	 * independently, so rounding can keep their sum from being exactly 100%.
	 */
	public String getUnresolvedRate()
	{
		String rst;
		if (totalNum == null || unfixedNum == null || totalNum == 0)
		{
			rst = "-";
		}
		else if (unfixedNum == 0)
		{
			rst = "0.00%";
		}
		else
		{
			// Example: 7 unfixed of 9 total gives 700/9 = 77.777…, rounded half-up to "77.78%".
			rst = BigDecimal.valueOf(unfixedNum).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(totalNum)
					, 2, RoundingMode.HALF_UP).toString();
			rst += "%";
		}
		return rst;
	}
}
