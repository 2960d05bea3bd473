/*
 * Holds one yearly row of company statistics for an area: the company count, the hazard and
 * fixed-hazard company counts, the fix ratio and the latest check date. Lombok @Data generates the
 * accessors, and because callSuper is true, equals and hashCode also compare the fields inherited
 * from BaseEntity.
 */
package cn.belrilia.rho.modules.sys.entity.a;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业统计
 * 
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AStatisticCompany extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 主键
	 */
	@TableId
	private Long  id;
	/**
	 * 区域层级
	 */
	private String  areaCascade;
	/**
	 * 区域ID
	 */
	private Long  areaId;
	private Long  areaId1;
	private Long  areaId2;
	private Long  areaId3;
	private Long  areaId4;
	/**
	 * 企业数
	 */
	private Integer  companyNum;
	/**
	 * 隐患企业数
	 */
	private Integer  companyHarmNum;
	/**
	 * 已整改企业数
	 */
	private Integer  companyHarmFixNum;
	/**
	 * 隐患整改比例
	 */
	private Integer  harmFixLevel;
	/**
	 * 最迟检查日期
	 */
	private Date maxScoreDate;
	/**
	 * 年度
	 */
	private Integer  years;	

}
