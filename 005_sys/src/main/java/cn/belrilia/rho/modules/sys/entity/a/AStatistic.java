/*
 * A MyBatis-Plus entity for one row of yearly statistics tied to an area or employer. It holds the
 * area's place in a four-tier hierarchy, the tier counted, hazard counts split into fixed, unfixed
 * and warning for each of four risk grades, counts of organisations by portrait and risk state,
 * and the names of each tier. The id field, marked by TableId, is the primary key.
 */
package cn.belrilia.rho.modules.sys.entity.a;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates getters, setters, toString, equals and hashCode. With callSuper = true,
 * equality and hashing also cover the fields inherited from BaseEntity, so two rows with identical
 * statistics but different inherited values are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AStatistic extends BaseEntity {

    /**
     * A fixed serial version keeps serialized instances readable across builds, and changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7240860869285236072L;
    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 统计年份
     */
    private Integer years;

    /**
     * 区域级联
     */
    private String areaCascade;

    /**
     * 归属区域/用人单位
     */
    private Long areaId;

    /**
     * 归属省级
     */
    private Long areaId1;

    /**
     * 归属市级
     */
    private Long areaId2;

    /**
     * 归属区级
     */
    private Long areaId3;

    /**
     * 归属街镇
     */
    private Long areaId4;

    /**
     * 统计级别: 1-省级 2-市级 3-区级 4-街镇
     */
    private Integer level;

    /**
     * 组织治理危害数量
     */
    private Integer harmNumTotal;

    /**
     * 组织治理危害已修复数量
     */
    private Integer harmNumFixTotal;

    /**
     * 组织治理危害一级风险已修复数量
     */
    private Integer harmNumFix1;

    /**
     * 组织治理危害二级风险已修复数量
     */
    private Integer harmNumFix2;

    /**
     * 组织治理危害三级风险已修复数量
     */
    private Integer harmNumFix3;

    /**
     * 组织治理危害四级风险已修复数量
     */
    private Integer harmNumFix4;

    /**
     * 组织治理危害一级风险未修复数量
     */
    private Integer harmNumUnfix1;

    /**
     * 组织治理危害二级风险未修复数量
     */
    private Integer harmNumUnfix2;

    /**
     * 组织治理危害三级风险未修复数量
     */
    private Integer harmNumUnfix3;

    /**
     * 组织治理危害四级风险未修复数量
     */
    private Integer harmNumUnfix4;

    /**
     * 组织治理危害一级风险警告数量
     */
    private Integer harmNumWarning1;

    /**
     * 组织治理危害二级风险警告数量
     */
    private Integer harmNumWarning2;

    /**
     * 组织治理危害三级风险警告数量
     */
    private Integer harmNumWarning3;

    /**
     * 组织治理危害四级风险警告数量
     */
    private Integer harmNumWarning4;

    /**
     * 待画像组织数量
     */
    private Integer needPortraitCompanyNum;

    /**
     * 无风险组织数量
     */
    private Integer riskFreeCompanyNum;

    /**
     * 有风险组织数量
     */
    private Integer riskyCompanyNum;

    /**
     * 未修复组织数量
     */
    private Integer unfixCompanyNum;

    /**
     * 已修复组织数量
     */
    private Integer fixedCompanyNum;

    /**
     * 所在省级
     */
    private String provinceName;

    /**
     * 所在市级
     */
    private String cityName;

    /**
     * 所在区级
     */
    private String areaName;

    /**
     * 所在乡镇街道
     */
    private String streetName;


}
