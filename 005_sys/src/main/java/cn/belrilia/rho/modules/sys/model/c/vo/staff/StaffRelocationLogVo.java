/*
 * Holds one staff relocation log entry: who was moved, between which two companies, and when, by
 * whom and how the move was made. The class extends BaseEntity.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * The MyBatis-Plus mapping uses this explicit table name, so renaming the class does not change
 * the table.
 */
@TableName(value = "c_staff_relocation_log")
@Data
public class StaffRelocationLogVo extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1471481546163587182L;

	private Long id;
	/**
	 * 档案id
	 */
	private Long staffBaseInfoId;
	/**
	 * 姓名
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	@Desensitization(type = DesensitizationType.NAME)
	private String name;
	/**
	 * 身份证号
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	@Desensitization(type = DesensitizationType.ID_CARD)
	private String idcard;
	/**
	 * 原公司id
	 */
	private Long beCid;
	
	/**
	 * Kept as text next to beCid, so the log can show a company name without looking up the id.
	 */
	private String beCompanyName;
	
	/**
	 * 转入公司id
	 */
	private Long toCid;
	
	private String toCompanyName;
	/**
	 * 操作时间
	 */
	private LocalDateTime optTime;
	/**
	 * 操作人
	 */
	private Long optId;
	
	/**
	 * Text next to the numeric optId, so the operator can be shown without a lookup.
	 */
	private String optor;
	
	/**
	 * A plain String with no enum or check here, so any value is accepted.
	 */
	private String optType;
	

}
