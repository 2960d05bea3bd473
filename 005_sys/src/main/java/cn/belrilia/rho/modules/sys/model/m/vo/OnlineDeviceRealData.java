/*
 * Latest real-time reading of one monitoring factor on one device; vData keeps the value as a
 * string, with dataType stored next to it.
 */
package cn.belrilia.rho.modules.sys.model.m.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备最新一条实时数据
 */
@Data
public class OnlineDeviceRealData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**设备id*/
    private Long deviceId;

    /**监控因子ID*/
    private Long factorId;

    /**数据类型*/
    private Integer dataType;

    /**实时数据值*/
    private String vData;
}
