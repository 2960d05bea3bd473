/*
 * Carries one company record to be pushed, with each field mapped to an upper-case XML element
 * such as NAME or CREDIT_CODE. Every field is a String, so IDs and codes go out exactly as set.
 */
package cn.belrilia.rho.modules.sys.model.wanda.push.param;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Only a no-argument constructor exists, so a record is built by calling the setters for its
 * thirteen fields.
 */
@Data
@NoArgsConstructor
public class WandaRhoCompanyPushInfo implements Serializable {

	@JacksonXmlProperty(localName = "ZWY_HOSPITAL_ID")
	private String zwyHospitalId;

	@JacksonXmlProperty(localName = "RHO_HOSPITAL_ID")
	private String rhoHospitalId;

	@JacksonXmlProperty(localName = "NAME")
	private String name;

	@JacksonXmlProperty(localName = "CREDIT_CODE")
	private String creditCode;

	@JacksonXmlProperty(localName = "BUSINESS_STATUS")
	private String businessStatus;

	@JacksonXmlProperty(localName = "WORK_AREA_ID")
	private String workAreaId;

	@JacksonXmlProperty(localName = "WORK_ADDRESS")
	private String workAddress;

	@JacksonXmlProperty(localName = "REGISTER_ADDRESS")
	private String registerAddress;

	@JacksonXmlProperty(localName = "DATA_CREATOR")
	private String dataCreator;

	@JacksonXmlProperty(localName = "DATA_SOURCE")
	private String dataSource;

	@JacksonXmlProperty(localName = "OPT_TYPE")
	private String optType;
	
	@JacksonXmlProperty(localName = "OLD_SOURCE_ID")
	private String oldSourceId;

	/**
	 * Like every field here, this one is left null unless its setter is called.
	 */
	@JacksonXmlProperty(localName = "OPT_REASON")
	private String optReason;


}
