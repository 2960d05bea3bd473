package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 类 EDeviceSourceDto
 *
 * 	放射源设备的Dto
 */
@Data
public class EDeviceSourceDto implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 7132415955630842582L;

	/* 通用字段 */
	/**
	 * 主键ID
	 */
	private Long id;
	/**
	 * 设备编号
	 */
	private Long did;
	/**
	 * 设备型号
	 */
	private String model;
	/**
	 * 诊疗类型
	 */
	private String diagnosisType;
	/**
	 * 负责人
	 */
	private String personInCharge;

}
