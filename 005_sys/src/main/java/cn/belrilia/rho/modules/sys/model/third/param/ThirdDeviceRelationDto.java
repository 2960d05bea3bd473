/*
 * Links a source, a machine room and a device through three Long fields, so the room "name" is
 * numeric, not text.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdDeviceRelationDto implements Serializable {

	private static final long serialVersionUID = 2244805662350603511L;

	/**
	 * 源出厂编号
	 */
	private Long sourceFactoryNo;

	/**
	 * 机房名称(机房编码)
	 */
	private Long roomName;

	/**
	 * 设备出厂编号
	 */
	private Long deviceFactoryNo;
}
