/*
 * Carries one license change entry for list views: its type, subtype and title, the target id
 * picked from the change items, the admin review status, pass time and return reason, the change
 * certificate's print time and file, and its change log as LicenseOptLogVo items.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.license;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ChangeLicenseListVo extends BaseEntity implements Serializable
{

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible, and changing it makes
	 * earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -3199371451144445756L;
	/** 变更许可证(营养)信息表ID*/
	private Long id;
	/** 操作企业id*/
	private Long cid;
	/** 变更事项类型*/
	private String type;
	/** 变更事项子类型*/
	private String subType;
	/** 变更事项标题*/
	private String title;
	/** 变更信息条目选中之后,返回的targetId*/
	private Long targetId;
	/** (后台配置——许可证)许可证状态(1:正在申请  2:审核通过  3:审核不通过 4:企业已使用) */
	private Integer adminLicenseStatus;
	/** (后台配置——许可证)许可证属性-通过时间(审核通过才有)*/
	private LocalDateTime adminLicenseTime;
	/** (后台数据)许可证 附件类型id(attach_type)中存入*/
	private Long adminLicenseId;
	/** (后台数据)许可证-返回理由 */
	private String returnReason;
	/** (后台配置——变更证书)证书打印时间*/
	private LocalDateTime genTime;
	/** (后台配置——变更证书)证书文件Id*/
	private Long sdFileId;
	/** (后台配置——变更证书)证书文件url*/
	private String sdFileUrl;
	/** 改变记录 */
	private List<LicenseOptLogVo> optLogList;

}
