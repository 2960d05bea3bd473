/*
 * Holds one staff row for list responses, where name and phone carry EncryptField with ACCURATE
 * processing. desensitizeNameTotal overwrites both fields in place with the output of
 * DesensitizationUtils, so after the call the raw values are no longer held by this object. The
 * phone error text is derived from phoneErr on each read rather than stored.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.modules.sys.enums.err.StaffErrorEnum;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class RayStaffListVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long staffId;
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String phone;
	private Integer phoneErr;
	private String phoneErrCn;
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String name;
	private Integer managerPostStatus;
	private Integer managerMainType;
	private String postStatus;
	private Integer dataSource;
	private Integer staffType;
	private Integer certValid;
	private LocalDateTime thresholdTime;

	/**
	 * Runs genName then genPhone; the order does not matter, since each method touches only its
	 * own field.
	 */
	public void desensitizeNameTotal() {
		this.genName();
		this.genPhone();
	}

	public void genName() {
		this.name = DesensitizationUtils.desensitized(this.name, DesensitizationType.NAME);
	}

	public void genPhone() {
		this.phone = DesensitizationUtils.desensitized(this.phone, DesensitizationType.MOBILE_PHONE);
	}

	/**
	 * Replaces the Lombok getter, so any value stored through setPhoneErrCn is ignored. The text
	 * is looked up from phoneErr under the PHONE category of StaffErrorEnum on every call.
	 */
	public String getPhoneErrCn() {
		return StaffErrorEnum.getCn(StaffErrorEnum.PHONE, this.phoneErr);
	}
}
