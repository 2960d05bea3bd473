/*
 * Id and name pair for a nuclide listed under a room, with the same two-field shape as
 * ESourceBindDeviceVo.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 场所内的核素
 */
@Data
public class EMachineRoomSourceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 核素（设备）id
     */
    private Long id;

    /**
     * 核素名称
     */
    private String name;
}
