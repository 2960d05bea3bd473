/*
 * MyBatis-Plus entity mapped to table c_dose_data that holds one personal radiation dose
 * monitoring record, with Lombok generating accessors, equals, hashCode and toString, the latter
 * three including the BaseEntity fields. The name, idcard and investigator fields carry the
 * framework's encryption and desensitization annotations. The expireTime and reportNo fields are
 * marked exist = false, so they are carried on the object but never read from or written to a
 * column. The hand-written idcard getter replaces the generated one, so every caller reading the
 * ID number through the getter sees it upper-cased.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * c-c_dose_data 辐射个人剂量实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("c_dose_data")
public class CDoseData extends BaseEntity {

	/**
	 * Kept fixed so that instances serialized earlier still deserialize. Changing it would make
	 * those stored or transmitted copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key column that MyBatis-Plus uses for by-id lookups, updates and deletes.
	 */
	@TableId
	private Long id;
	/**
	 * 数据源ID
	 */
	private String sourceId;
	/**
	 * 数据源外部系统记录id
	 */
	private String sourceCheckId;
	/**
	 * 数据源维护时间
	 */
	private LocalDateTime sourceLoadTime;
	/**
	 * 数据源用户id
	 */
	private String sourceCid;
	/**
	 * 数据来源
	 */
	private String source;
	/**
	 * 审核状态
	 */
	private Integer auditStatus;
	/**
	 * 驳回原因
	 */
	private String returnReason;
	/**
	 * 基表id
	 */
	private Long baseId;
	/**
	 * 平台用户id
	 */
	private Long cid;
	/**
	 * 人员档案id
	 */
	private Long staffBaseInfoId;
	/**
	 * 姓名
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	@Desensitization(type = DesensitizationType.NAME)
	private String name;
	/**
	 * 证件类型字典
	 */
	private String idcardType;
	/**
	 * 证件号码
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	@Desensitization(type = DesensitizationType.ID_CARD)
	private String idcard;
	/**
	 * 性别
	 */
	private Integer sex;
	/**
	 * 年龄
	 */
	private Integer age;
	/**
	 * 单位名称
	 */
	private String dept;
	/**
	 * 岗位
	 */
	private String post;
	/**
	 * 辐射工作分类
	 */
	private String raType;
	/**
	 * 暴露类型
	 */
	private String exposureType;
	/**
	 * 监测机构id
	 */
	private Long techId;
	/**
	 * 监测机构名称
	 */
	private String techName;
	/**
	 * 监测日期
	 */
	private LocalDate checkDate;
	/**
	 * 监测开始日期
	 */
	private LocalDate beginDate;
	/**
	 * 监测结束日期
	 */
	private LocalDate endDate;
	/**
	 * 结果
	 */
	private String result;
	/**
	 * 人体当量剂量
	 */
	private String doseResult;
	/**
	 * 超剂量报告items
	 */
	private String bigDoseReport;
	/**
	 * 超剂量报告名称
	 */
	private String bigDoseReportName;
	/**
	 * 是否超标剂量
	 */
	private Boolean isBigDose;
	/**
	 * 是否超年度有效剂量
	 */
	private Boolean isYearBigDose;
	/**
	 * 调查状态
	 */
	private String investigateStatus;
	/**
	 * 是否上传过sd卡文件
	 */
	private Integer isSdFile;
	/**
	 * 剂量sd卡 文件ID
	 */
	private Long sdFileId;
	/**
	 * 移转类型
	 */
	private Integer relocateType;
	/**
	 * 移转前原始id
	 */
	private Long relocatePrimitiveId;
	/**
	 * 移转前数据来源id
	 */
	private Long relocateSourceId;
	/**
	 * 移转目标用户id
	 */
	private Long relocateTargetCid;
	/**
	 * 项目调查员的名称
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	@Desensitization(type = DesensitizationType.NAME)
	private String investigator;
	/**
	 * 处理状态
	 */
	private Integer dealStatus;

	/**
	 * 过期时间
	 */
	@TableField(exist = false)
	private LocalDate expireTime;

	/**
	 * 个人剂量卡编号
	 */
	@TableField(exist = false)
	private String reportNo;

	/**
	 * Lombok skips generating this getter because one already exists. The setter still stores the
	 * raw value, so the field can hold lower case while reads return upper case, e.g. a stored
	 * "...123x" is returned as "...123X". Lombok's equals, hashCode and toString use getters by
	 * default, so they also compare and print the upper-cased value.
	 */
	public String getIdcard() {
		return StrUtil.toUpperCase(idcard);
	}
}
