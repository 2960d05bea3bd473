/*
 * Holds the paging and filter criteria for a batch staff query: an organization, ID lists and many
 * status filters. Lombok generates the chained accessors, and equality ignores the paging fields
 * inherited from PageParam. The one hand-written getter lets a caller send cid values either as a
 * list or as one comma-separated string.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 员工批量关联参数
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class StaffCmPageRlParam extends PageParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long orgId;

	private List<Long> sbIdList;

	private List<Long> cidList;

	private String cidListStr;

	/**
	 * 机构
	 */
	private String creditCode;

	/**
	 * 岗位
	 */
	private Long post;

	/**
	 * 岗位状态
	 */
	private Integer postStatus;

	/**
	 * 放射岗位类型
	 */
	private String raType;

	/**
	 * 证书状态
	 */
	private Integer certificateStatus;

	/**
	 * 体检状态
	 */
	private Integer physicalExaminationStatus;

	/**
	 * 培训状态
	 */
	private Integer trainingStatus;

	/**
	 * 剂量状态
	 */
	private Integer doseStatus;

	/**
	 * 本年度是否有大剂量暴露
	 */
	private Integer bigDoseStatus;

	/**
	 * 年度剂量状态
	 */
	private Integer yearDoseStatus;

	/**
	 * 是否有职业禁忌证
	 */
	private Integer ifOccContraindication;

	/**
	 * 职业病状态
	 */
	private Integer ifOccDisease;

	/**
	 * 可疑职业病
	 */
	private Integer ifOccDiseasePossible;

	/**
	 * 是否放射管理人员
	 */
	private Integer ifRaManager;

	/**
	 * 员工类型
	 */
	private Integer staffType;

	/**
	 * 信息完整度
	 */
	private Integer informationStatus;

	/**
	 * 未设置 cidList 时，从逗号分隔的 cidListStr 解析
	 */
	public List<Long> getCidList() {
		// A non-empty cidList always wins. The string is parsed only when the list is null or
		// empty, so "3,17" gives [3, 17].
		if (CollUtil.isEmpty(cidList) && StrUtil.isNotEmpty(cidListStr)) {
			List<String> split = StrUtil.split(cidListStr, ",");
			if (CollUtil.isEmpty(split)) {
				return null;
			}
			// Each piece must parse as a long, otherwise Long.valueOf throws
			// NumberFormatException.
			return split.stream().map( v -> Long.valueOf(v)).collect(Collectors.toList());
		}
		return cidList;
	}
}
