/*
 * Area record shaped for a cascading picker. Besides its own province, city, district and street
 * ids and names, it holds the sibling option list at each level as SysAreaVo entries. This lets
 * the picker open already filled at the current selection.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 行政区划（含级联选择器各级的同级列表）
 */
@Data
public class SysAreaVo2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Long parentId;

    private Integer level;

    private Long provinceId;

    private String provinceName;

    private Long cityId;

    private String cityName;

    private Long areaId;

    private String areaName;

    private Long streetId;

    private String streetName;

    /** 省列表 */
    private List<SysAreaVo> provinceList;

    /** 所在省下的市列表 */
    private List<SysAreaVo> cityList;

    /** 所在市下的区县列表 */
    private List<SysAreaVo> areaList;

    /** 所在区县下的街道列表 */
    private List<SysAreaVo> streetList;
}
