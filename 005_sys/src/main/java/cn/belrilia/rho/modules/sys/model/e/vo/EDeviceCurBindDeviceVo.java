/*
 * Id and name of the device a nuclide is currently linked to; same shape as ESourceBindDeviceVo.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 核素当前关联的设备
 */
@Data
public class EDeviceCurBindDeviceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备id
     */
    private Long id;

    /**
     * 设备名称
     */
    private String name;
}
