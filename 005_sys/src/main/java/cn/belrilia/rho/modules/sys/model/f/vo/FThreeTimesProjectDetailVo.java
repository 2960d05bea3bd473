/*
 * Serializable holder grouping one FProject, two FProjectDetail records and a keyFactorAuditId;
 * Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.f.vo;

import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;

import java.io.Serializable;

import lombok.Data;

@Data
public class FThreeTimesProjectDetailVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long keyFactorAuditId;

	private FProject baseInfo;

	private FProjectDetail projectDetail1;

	private FProjectDetail projectDetail2;

}
