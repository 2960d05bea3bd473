package cn.belrilia.rho.modules.sys.model.sys.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 按名称和级别查询行政区划的参数
 */
@Data
public class SysAreaParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 省名称 */
    private String provinceName;

    /** 市名称 */
    private String cityName;

    /** 区县名称 */
    private String areaName;

    /** 街道名称 */
    private String streetName;

    /** 级别：1 省，2 市，3 区县，4 街道 */
    private Integer level;
}
