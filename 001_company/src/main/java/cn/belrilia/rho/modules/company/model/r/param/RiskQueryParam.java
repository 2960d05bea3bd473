/*
 * Holds the paged filter criteria for querying risk records, with paging fields inherited from
 * PageParam. Lombok generates the accessors, and equals/hashCode also take in the parent's fields.
 */
package cn.belrilia.rho.modules.company.model.r.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RiskQueryParam extends PageParam {

	private static final long serialVersionUID = 1L;

	private Long riskId;

	private Long sourceId;

	private Integer riskType;

	private String riskTypes;

	/**
	 * Defaults to 1 when the caller leaves it unset.
	 */
	private Integer tab = 1; //1-风险   2-申报统计   3-对账明细
	private Integer category = 1; //1-风险   2-通知

	private Integer warningStatus; //风险等级

	private Integer riskStatus; //风险状态

	private Integer unresolvedStatus; //安评包交档-未解决状态

	private Integer hasDevice; //接触反应-通用设备

	private Integer healthRiskPostType; //体检档案岗位三态

	/**
	 * Defaults to false, so a query counts as non-export unless this is set.
	 */
	private Boolean isExportQuery = false; //导出

}
