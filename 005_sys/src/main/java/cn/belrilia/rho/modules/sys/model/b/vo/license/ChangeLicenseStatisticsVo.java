/*
 * Holds license change application counts, the total and one per category (basic info, place,
 * device, project), each paired with a change type string preset from LicenseChangeTypeEnum
 * constants.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.license;

import cn.belrilia.rho.modules.sys.enums.license.LicenseChangeTypeEnum;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The counts are Integer objects, so a count never set stays null instead of 0.
 */
@Data
@Accessors(chain = true)
public class ChangeLicenseStatisticsVo implements Serializable
{

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = 1L;
	/** 变更申请总次数*/
	private Integer totalNum;
	/** 基本信息变更次数*/
	private Integer baseInfoNum;
	/** 场所变更次数*/
	private Integer placeNum;
	/** 康复诊疗设备变更次数*/
	private Integer deviceNum;
	/** 机构康复项目变更次数*/
	private Integer projectNum;
	/** 基本信息变更类型*/
	private String baseInfoType = LicenseChangeTypeEnum.CHANGE_UNIT_NAME.getType();
	/** 场所变更类型*/
	private String placeType = LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_ADD.getType();
	/** 康复诊疗设备变更类型*/
	private String deviceType = LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_ADD.getType();
	/** 机构康复项目变更类型*/
	private String projectType = LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_ADD.getType();

}
