/*
 * Carries one administrative area's hospital risk-identification counts for the risk-resolution
 * view. Lombok generates the getters, setters, equals, hashCode and toString, and chained
 * accessors let each setter return the object.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <b>Description: </b>
 * 风险化解可视化：辖区医院风险识别情况
 */
@ApiModel(value = "风险化解可视化：辖区医院风险识别情况", description = "风险化解可视化：辖区医院风险识别情况")
@Data
@Accessors(chain = true)
public class HomeRiskIdentifyDataVo implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across rebuilds while the
	 * fields stay the same.
	 */
	private static final long serialVersionUID = 9147980350100475232L;

	@ApiModelProperty(value = "行政区划id")
	private Long areaId;

	@ApiModelProperty(value = "行政区划name")
	private String areaName;

	/**
	 * The three counts use the names data1 to data2 to data3 as they stand, each in units of 家 per
	 * its annotation.
	 */
	@ApiModelProperty(value = "需画像院区数(家)")
	private Integer data1;

	@ApiModelProperty(value = "画像后有风险院区数(家)")
	private Integer data2;

	@ApiModelProperty(value = "画像后暂无风险院区数(家)")
	private Integer data3;
}
