/*
 * Paging query for dose audit log records, adding an optional staff base info ID filter to the
 * fields inherited from PageParam.
 */
package cn.belrilia.rho.modules.sys.model.c.param.dose;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper, equals and hashCode also consult PageParam's own equals and hashCode, not only
 * staffBaseInfoId.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class DoseAuditLogQueryParam extends PageParam {

	private static final long serialVersionUID = -6452731321501137770L;

	/**
	 * 人员基础信息ID
	 */
	@Getter
	@Setter
	private Long staffBaseInfoId;

}
