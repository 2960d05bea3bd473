/*
 * Wraps one personal dose data ID, doseDataId, as a serializable parameter with Lombok-generated
 * accessors.
 */
package cn.belrilia.rho.modules.sys.model.c.param.rayCert;

import java.io.Serializable;

import lombok.Data;

@Data
public class DoseSdInfoParam implements Serializable {

	private static final long serialVersionUID = 4985720269807725983L;

	/**
	 * 个人剂量ID
	 */
	private Long	doseDataId;

}
