package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * The has...Warning flags are Integer. 1 and 0 are the documented values, but null is possible
 * while unset, so test for null before unboxing.
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class StaffArchiveStatisticsAdminVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * This name carries both NAME masking and ACCURATE encryption markers, so changing either
	 * annotation alters how it is handled.
	 */
	@Desensitization(type = DesensitizationType.NAME)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String name;
	private String raType;

	/**
	 * 证书是否有正在等待提醒的记录
	 * <ol>
	 *     <li><code>1</code> 是</li>
	 *     <li><code>0</code> 否</li>
	 * </ol>
	 */
	private Integer hasCertWarning;

	/**
	 * 体检是否有正在等待提醒的记录
	 * <ol>
	 *     <li><code>1</code> 是</li>
	 *     <li><code>0</code> 否</li>
	 * </ol>
	 */
	private Integer hasHealthWarning;

	/**
	 * 剂量报告是否有正在等待提醒的记录
	 * <ol>
	 *     <li><code>1</code> 是</li>
	 *     <li><code>0</code> 否</li>
	 * </ol>
	 */
	private Integer hasDoseWarning;

	/**
	 * 重大个人剂量是否有正在等待提醒的记录
	 * <ol>
	 *     <li><code>1</code> 是</li>
	 *     <li><code>0</code> 否</li>
	 * </ol>
	 */
	private Integer hasBigDoseWarning;

	/**
	 * 重大年个人剂量是否有正在等待提醒的记录
	 * <ol>
	 *     <li><code>1</code> 是</li>
	 *     <li><code>0</code> 否</li>
	 * </ol>
	 */
	private Integer hasBigYearDoseWarning;

	/**
	 * 辐射训练是否有正在等待提醒的记录
	 * <ol>
	 *     <li><code>1</code> 是</li>
	 *     <li><code>0</code> 否</li>
	 * </ol>
	 */
	private Integer hasTrainingWarning;

}
