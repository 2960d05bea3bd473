/*
 * A plain Lombok data holder with chained setters for asking for one staff member's details by id
 * and cid. It has no logic, and its equality compares only its own fields.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class StaffInfoParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Long cid;

	private Integer acInfoModel;

	/**
	 * 是否包含身份证号
	 */
	private Integer includeIdCard;

	/**
	 * 是否包含电话
	 */
	private Integer includePhone;
}
