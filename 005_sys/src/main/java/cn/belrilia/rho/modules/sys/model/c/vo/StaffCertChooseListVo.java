/*
 * Holds one row of the staff list shown when picking people for a qualification (training or
 * certificate) issue, and inherits the page query fields from PageParam. Lombok @Data generates
 * the accessors, equals, hashCode and toString. The staff name carries both a name desensitization
 * annotation and an encryption annotation with the ACCURATE processing type.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
*
* <p>
* 人员资质(培训/证书)下发-选取人员列表页-展示VO
* </p>
*
*/
@Data
public class StaffCertChooseListVo extends PageParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long certId;

	/**
	 * 客户机构id
	 */
	private Long cid;

	private Long staffBaseInfoId;

	/**
     * 姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String staffName;

	/**
     * 技术方向id
     */
	private Long techId;

	/**
     * 技术方向名称
     */
	private String techName;

	/**
     * 资质类型
     */
	private Integer certType;

	/**
     * 证书编号
     */
	private String certNo;

	/**
     * 发证日期
     */
	private LocalDate issuanceDate;

	/**
     * 复审日期
     */
	private LocalDate reviewDate;

	/**
     * 证书有效期
     */
	private LocalDate certValidDate;

	private String trainingName;

	private String trainingType;

	/**
     * 证书电子版(附件id)
     */
	private Long certFileId;

	/**
	 * Holds the file URL and name next to certFileId; this class never fills them, so they stay
	 * null unless the caller sets them.
	 */
	private String certFileUrl;

	private String certFileName;

}
