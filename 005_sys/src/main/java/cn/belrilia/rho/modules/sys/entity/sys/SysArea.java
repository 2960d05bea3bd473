/*
 * MyBatis-Plus entity for table sys_area: an administrative area linked to its parent by parentId,
 * with a level. Each row also repeats the province, city, district and street ids and names, so
 * one row carries that whole chain without walking the parent links. Longitude and latitude are
 * stored as strings.
 */
package cn.belrilia.rho.modules.sys.entity.sys;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 行政区域
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_area")
public class SysArea extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this on insert when it is null, and equality also compares
     * BaseEntity's fields.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 简称
     */
    private String shortName;

    /**
     * 上级id
     */
    private Long parentId;

    /**
     * 层级
     */
    private Integer level;

    /**
     * 省id
     */
    private Long provinceId;

    /**
     * 省名称
     */
    private String provinceName;

    /**
     * 市id
     */
    private Long cityId;

    /**
     * 市名称
     */
    private String cityName;

    /**
     * 区id
     */
    private Long areaId;

    /**
     * 区名称
     */
    private String areaName;

    /**
     * 街道id
     */
    private Long streetId;

    /**
     * 街道名称
     */
    private String streetName;

    /**
     * 经度
     */
    private String lng;

    /**
     * 纬度
     */
    private String lat;
}
