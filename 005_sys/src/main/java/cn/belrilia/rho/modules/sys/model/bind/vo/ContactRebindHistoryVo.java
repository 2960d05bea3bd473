/*
 * Carries one contact-rebind history entry: who acted, when, the operation type, the evidence
 * attachment, the applied-for contact name and phone, and the audit result. Lombok generates
 * accessors, equals, hashCode and toString, and setters return this so calls can be chained.
 */
package cn.belrilia.rho.modules.sys.model.bind.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 联系人换绑历史信息 VO
 *
 */
@Data
@Accessors(chain = true)
public class ContactRebindHistoryVo implements Serializable {

	/**
	 * Kept at 1L, because altering it makes older serialized copies fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	private Long id;

	/**
	 * 操作人姓名
	 */
	private String operatorName;

	/**
	 * 操作时间
	 */
	private LocalDateTime operatorTime;

	/**
	 * 操作类型
	 */
	private String operatorType;

	/**
	 * 附件名称
	 */
	private String evidenceFileName;

	/**
	 * 附件url
	 */
	private String evidenceFileUrl;

	/**
	 * 联系人姓名（申请的联系人姓名）
	 */
	@Desensitization(type = DesensitizationType.NAME)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String bindName;

	/**
	 * 联系人电话（申请的联系人电话）
	 */
	@Desensitization(type = DesensitizationType.MOBILE_PHONE)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String bindTel;

	/**
	 * 换绑结果
	 */
	private String auditResult;

}
