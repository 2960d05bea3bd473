package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 类 ESourceNonSealedDto
 *
 * 	非密封源的Dto
 */
@Data
public class ESourceNonSealedDto implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -2288656407681199015L;

	/**
	 * 主键ID
	 */
	private Long id;
	/**
	 * 设备编号
	 */
	private Long did;
	/**
	 * 物理状态
	 */
	private Integer physicalState;
	/**
	 * 数据字段1
	 */
	private Float data1;
	/**
	 * 数据字段2
	 */
	private Integer data2;
	/**
	 * 数据字段3
	 */
	private Float data3;
	/**
	 * 数据字段4
	 */
	private Integer data4;
	/**
	 * 数据字段5
	 */
	private Float data5;
	/**
	 * 数据字段6
	 */
	private Integer data6;
	/**
	 * 负责人
	 */
	private String personInCharge;

}
