/*
 * Adds a location count and an unqualified-location count to the inherited location-check fields;
 * Lombok's equals and hashCode also compare the parent's fields.
 */
package cn.belrilia.rho.modules.sys.model.d.vo;

import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 装置检查vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DLocationCheckVo extends DLocationCheck {
	private static final long serialVersionUID = 1L;

	/**
	 * 装置数量
	 */
	private Integer locationNum;

	/**
	 * 不合格装置数量
	 */
	private Integer unqualifiedLocationNum;

}
