/*
 * Holds one operation log entry for a license: the operation type, the status before and after, an
 * optional return reason, a re-uploaded file id and link, and the operator's id and name.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.license;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and the chain option makes
 * each setter return this, so calls can be joined, as in new
 * LicenseOptLogVo().setLicenseId(1L).setType(2).
 */
@Data
@Accessors(chain = true)
public class LicenseOptLogVo extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id主键
	 */
	private Long id;
	
    /**
     * 许可证id
     */
	private Long licenseId;

    /**
     * 操作类型
     */
	private Integer type;

    /**
     * 操作前状态
     */
	private Integer beforeStatus;

    /**
     * 操作后状态
     */
	private Integer afterStatus;

    /**
     * 退回原因
     */
	private String returnReason;

    /**
     * 补传识别点ID
     */
	private Long sdFileId;
	
	/**
	 * 补传识别点链接
	 */
	private String sdFileUrl;

    /**
     * 操作人ID
     */
	private Long optId;

    /**
     * 操作人名称
     */
	private String optor;

    
}
