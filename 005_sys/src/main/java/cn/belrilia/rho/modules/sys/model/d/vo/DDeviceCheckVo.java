/*
 * Adds a device count and an unqualified-device count to the inherited device-check fields;
 * Lombok's equals and hashCode also compare the parent's fields.
 */
package cn.belrilia.rho.modules.sys.model.d.vo;

import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备检查vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DDeviceCheckVo extends DDeviceCheck {
	private static final long serialVersionUID = 1L;

	/**
	 * 设备数量
	 */
	private Integer deviceNum;

	/**
	 * 不合格设备数量
	 */
	private Integer unqualifiedDeviceNum;
}
