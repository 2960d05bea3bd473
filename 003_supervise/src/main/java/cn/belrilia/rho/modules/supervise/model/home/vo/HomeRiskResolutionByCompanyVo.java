/*
 * Holds hospital-level risk resolution counts and derives the resolution percentage text from
 * them. The hand-written getResolutionRate replaces the Lombok getter, so a value set through
 * setResolutionRate is never returned.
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
 * <b>Description: </b>风险化解可视化：风险化解率（以企业为单位）
 *
 */
@ApiModel(value = "风险化解可视化：风险化解率（以企业为单位）", description = "风险化解可视化：风险化解率（以企业为单位）")
@Data
@Accessors(chain = true)
public class HomeRiskResolutionByCompanyVo implements Serializable
{
	private static final long serialVersionUID = -6311585869035412480L;

	@ApiModelProperty(value = "风险化解率")
	private String resolutionRate;

	/**
	 * unfixCompanyNum does not enter the rate; only fixedCompanyNum and riskyCompanyNum do.
	 */
	@ApiModelProperty(value = "未化解风险医院数（家）")
	private Integer unfixCompanyNum;

	@ApiModelProperty(value = "已化解风险医院数（家）")
	private Integer fixedCompanyNum;

	@ApiModelProperty(value = "有风险医院数（家）")
	private Integer riskyCompanyNum;

	public String getResolutionRate()
	{
		String rst;
		// Checked first, so no division by zero happens, and zero risky hospitals gives "-" even
		// when fixedCompanyNum is set.
		if (riskyCompanyNum == null || riskyCompanyNum == 0)
		{
			rst = "-";
		}
		else if (fixedCompanyNum == null || fixedCompanyNum == 0)
		{
			rst = "0.00%";
		}
		else
		{
			// Example: 3 fixed of 7 risky gives 300/7 = 42.857…, rounded half-up to two places, so
			// "42.86%".
			rst = BigDecimal.valueOf(fixedCompanyNum).multiply(BigDecimal.valueOf(100)).divide(BigDecimal
					.valueOf(riskyCompanyNum), 2, RoundingMode.HALF_UP).toString();
			rst += "%";
		}
		return rst;
	}
}
