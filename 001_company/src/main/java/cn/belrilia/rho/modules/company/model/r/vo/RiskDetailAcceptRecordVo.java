/*
 * Carries one risk's rectification and acceptance details for display. Lombok generates the
 * accessors, but the two label getters are written by hand. They derive their text from the
 * numeric codes through the risk enums on each read, and give an empty string when a code is null.
 */
package cn.belrilia.rho.modules.company.model.r.vo;

import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceStatusEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class RiskDetailAcceptRecordVo implements Serializable {

	private static final long serialVersionUID = -4207565567249930241L;

	private Long id;
	private Long riskId;
	private Long cid;

	//整改
	private String reformDirectorName;
	private Date requireFinishTime;
	private Date actualFinishTime;
	private String reformFinishedFiles;
	private String reformMeasure;
	private Integer status;
	/**
	 * A value set here through the Lombok setter is never returned, because getStatusStr
	 * recomputes it from status.
	 */
	private String statusStr;

	//验收
	private String acceptanceDirectorName;
	private Date acceptanceDate;
	private Integer acceptanceResult;
	/**
	 * Like statusStr, any stored value is shadowed by the getter, which derives it from
	 * acceptanceResult.
	 */
	private String acceptanceResultStr;
	private String acceptanceFiles;
	private String acceptanceResultExplain;

	public String getStatusStr() {
		// A null code returns "" so the enum lookup is never given null.
		if (status == null) {
			return "";
		}
		return RiskAcceptanceStatusEnum.getName(status);
	}

	public String getAcceptanceResultStr() {
		if (acceptanceResult == null) {
			return "";
		}
		return RiskAcceptanceResultEnum.getName(acceptanceResult);
	}


}
