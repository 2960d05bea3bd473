/*
 * Maps one row of table r_risk_basic_source to a Java object through MyBatis-Plus. Lombok
 * generates the accessors, plus equals and hashCode that also compare the fields inherited from
 * BaseEntity. Three person-name fields carry the framework's masking and encryption annotations.
 */
package cn.belrilia.rho.modules.sys.entity.r;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 风险源基础数据实体
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName(value = "r_risk_basic_source")
public class RRiskBasicSource extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 7813124786192560705L;
	/**
	 * ASSIGN_ID lets MyBatis-Plus fill id on insert when it is still null, so callers need not set
	 * it before saving.
	 */
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	private Long id ;//ID
	private Long cid ;
	private Long riskId ; //风险ID
	private Long thirdOrgId ; //第三方ID
	private Long businessId ;//业务ID
	private Long subBusinessId ;//二级业务ID

	private String name ;//风险名称
	private Integer source ;	//数据来源
	private Integer type ; //风险类别
	private Integer category ;//风险等级

	/**
	 * Marked for name-type masking and for encryption with the ACCURATE processing method; the
	 * same pair is repeated on the two director name fields below.
	 */
	@Desensitization(type= DesensitizationType.NAME)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String finderName ;//发现人
	/**
	 * ALWAYS puts findTime into every entity-based update even when it is null, so updating with
	 * an unset findTime clears the stored value.
	 */
	@TableField(updateStrategy = FieldStrategy.ALWAYS)
	private LocalDateTime findTime;//发现时间

	private Integer year ;//年
	private Integer times ;//次数

	private String description ; //描述
	private String files ; //相关附件

	private LocalDate requireFinishTime ;//要求完成时间
	private Integer status ;//状态
	private Integer unresolvedType ;//未解除类型

	private Integer warningStatus ; //预警状态
	private Integer isGenerateByData ;//是否通过数据生成

	private LocalDate businessStartDate ; //业务开始日期
	private LocalDate actualFinishTime ;//实际完成时间
	@Desensitization(type= DesensitizationType.NAME)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String acceptanceDirectorName ;//验收人姓名
	@Desensitization(type= DesensitizationType.NAME)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String reformDirectorName ;//监督整改人姓名
	private LocalDate acceptanceDate ;//验收时间
	private Integer acceptanceWay ;//验收方式

	private Long workExperienceId;
	private Integer postType;
	private Integer postSubType;
	private LocalDate postStartTime;
	private LocalDate postDepartureTime;
	private Integer healthSpecialWarning;
	private Integer timeSpecialType;
	private LocalDate checkData;
	private LocalDate rayStaffTime;


	public RRiskBasicSource() {
		super();
	}

	/**
	 * Builds an entity that carries only its key, while the other fields declared here stay null;
	 * this() runs first so BaseEntity is initialised before id is set.
	 */
	public RRiskBasicSource(Long id) {
		this();
		this.id = id;
	}

}
