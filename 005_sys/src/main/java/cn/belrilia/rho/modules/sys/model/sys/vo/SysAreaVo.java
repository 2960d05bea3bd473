/*
 * One administrative area record. It also carries the ids and names of its ancestors at each of
 * the four levels, so a caller can show the full path without another lookup, plus coordinates and
 * a leaf flag.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 行政区划
 */
@Data
public class SysAreaVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String shortName;

    private Long parentId;

    /** 级别：1 省，2 市，3 区县，4 街道 */
    private Integer level;

    private Long provinceId;

    private String provinceName;

    private Long cityId;

    private String cityName;

    private Long areaId;

    private String areaName;

    private Long streetId;

    private String streetName;

    /** 经度 */
    private String lng;

    /** 纬度 */
    private String lat;

    /** 是否叶子节点（没有有效的下级） */
    private Boolean isLeaf;
}
