/*
 * Single-field result holding the name of the room where a device is located.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备所在场所
 */
@Data
public class DeviceLocationStatisticVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 场所名称
     */
    private String locationName;
}
