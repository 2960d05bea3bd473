/*
 * Carries one staff work-experience record between layers; Lombok generates getters, setters,
 * equals, hashCode and toString, and chained setters return the object itself. It holds company,
 * department, post and timing fields, plus edit-tracking fields where editType chooses original or
 * third-party values, and editorName carries the encryption annotation with the ACCURATE
 * processing type.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.experience;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 员工工作经历记录表
 *
 */
@Data
@Accessors(chain = true)
public class StaffWorkExperienceRecordVo implements Serializable {
	/**
	 * Keep this value fixed; changing it makes previously serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	private Long id;
	/**
	 * 工作经历信息id
	 */
	private Long experienceId;
	/**
	 * 公司id
	 */
	private Long cid;
	/**
	 * 子部门id
	 */
	private Long subCid;
	/**
	 * 子公司名称
	 */
	private String companyName;
	/**
	 * 部门id
	 */
	private Long orgId;
	/**
	 * 经营地址名称
	 */
	private String businessAddressName;
	/**
	 * 部门名称
	 */
	private String orgName;
	/**
	 * 员工基础信息id
	 */
	private Long staffBaseInfoId;
	/**
	 * 实际岗位
	 */
	private Long post;
	/**
	 * 实际岗位名称
	 */
	private String postName;
	/**
	 * 关系所属
	 */
	private String raType;
	/**
	 * 实际岗位入职时间(起)
	 */
	private LocalDateTime postStartTime;
	/**
	 * 实际岗位离职时间(止)
	 */
	private LocalDateTime postDepartureTime;
	/**
	 * 第三方实际岗位离职时间
	 */
	private LocalDateTime tpPostDepartureTime;
	/**
	 * 编辑类型|0使用原始字段| 1覆盖使用第三方字段
	 */
	private Integer editType;
	/**
	 * 编辑时间
	 */
	private LocalDateTime editTime;
	/**
	 * 编辑人ID
	 */
	private Long editorId;
	/**
	 * 编辑人姓名
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String editorName;
	/**
	 * Java serialization of this record fails unless this nested address is null or serializable
	 * too.
	 */
	private CompanyAddressVo companyAddressVo;
}
