/*
 * Carries one administrative area's key-factor portrait counts for the risk-resolution view.
 * Lombok supplies accessors and the rest, with setters chained.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <b>Description: </b>
 * 风险化解可视化：关键因素画像
 */
@ApiModel(value = "风险化解可视化：关键因素画像", description = "风险化解可视化：关键因素画像")
@Data
@Accessors(chain = true)
public class HomeRiskKeyPortraitDataVo implements Serializable
{
	private static final long serialVersionUID = -948397849427750547L;

	@ApiModelProperty(value = "行政区划id")
	private Long areaId;

	@ApiModelProperty(value = "行政区划name")
	private String areaName;

	/**
	 * Nothing here makes riskFreeCompanyNum plus riskyCompanyNum equal this count, so callers must
	 * fill all three consistently.
	 */
	@ApiModelProperty(value = "需画像院区数/院区数(家)")
	private Integer needPortraitCompanyNum;

	@ApiModelProperty(value = "无风险医院数(家)")
	private Integer riskFreeCompanyNum;

	@ApiModelProperty(value = "有风险医院数(家)")
	private Integer riskyCompanyNum;
}
