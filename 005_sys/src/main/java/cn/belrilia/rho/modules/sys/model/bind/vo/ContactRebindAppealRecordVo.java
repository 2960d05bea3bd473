/*
 * Holds one contact-rebind appeal record with the operator's name, the time, the operation type
 * and the company name. Lombok generates the accessors, and setters return the object so calls can
 * be chained. Only operatorName carries the framework's encryption annotation.
 */
package cn.belrilia.rho.modules.sys.model.bind.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 联系人换绑申诉记录vo
 *
 */
@Data
@Accessors(chain = true)
public class ContactRebindAppealRecordVo implements Serializable {

	/**
	 * Keep this fixed, because changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 操作人姓名
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String operatorName;

	/**
	 * 操作时间
	 */
	private Date operatorTime;

	/**
	 * 操作类型
	 */
	private String operatorType;

	/**
	 * 公司名称
	 */
	private String companyName;
	
}
