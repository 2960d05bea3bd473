/*
 * Extends FProject with flattened fields for two detail records (ids, statuses, technician-style
 * names) and display labels. The label getters are written by hand, so Lombok adds only setters
 * for those fields; each getter maps the current numeric value through an enum lookup instead of
 * reading its field.
 */
package cn.belrilia.rho.modules.sys.model.f.vo;

import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.enums.f.FProjectDetailStatusEnum;
import cn.belrilia.rho.modules.sys.enums.f.FProjectRaTypeEnum;
import cn.belrilia.rho.modules.sys.enums.f.FProjectStatusEnum;
import cn.belrilia.rho.modules.sys.enums.f.FProjectTypeEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper set, equals and hashCode also compare the fields inherited from FProject.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class FThreeTimesProjectVo extends FProject {
	private static final long serialVersionUID = 1L;

	private String statusStr;

	private String projectTypeStr;

	private String raTypeStr;

	private Long detail1Id;

	private Integer detail1Status;

	private String detail1StatusStr;

	private String tech1Name;

	private Long detail2Id;

	private Integer detail2Status;

	private String detail2StatusStr;

	private String tech2Name;

	/**
	 * Reads the status inherited from FProject, so the label follows any later status change.
	 */
	public String getStatusStr() {
		return FProjectStatusEnum.getNameByValue(this.getStatus());
	}

	public String getProjectTypeStr() {
		return FProjectTypeEnum.getNameByValue(this.getProjectType());
	}

	public String getRaTypeStr() {
		return FProjectRaTypeEnum.getNameByValue(this.getRaType());
	}

	/**
	 * Uses detail1Status directly; the result for a null or unknown value depends on
	 * getNameByValue.
	 */
	public String getDetail1StatusStr() {
		return FProjectDetailStatusEnum.getNameByValue(this.detail1Status);
	}

	public String getDetail2StatusStr() {
		return FProjectDetailStatusEnum.getNameByValue(this.detail2Status);
	}

}
