/*
 * Device that can take a sealed source, with its type, ray device category id and name, and a
 * nested list of the rooms it sits in as EMachineRoomListVo items, so one device can show several
 * rooms.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 可关联密封源的设备及其所在场所
 */
@Data
public class EDeviceRoomForSealedVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备id
     */
    private Long id;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 设备类型
     */
    private Integer type;

    /**
     * 射线装置类别id
     */
    private Long category;

    /**
     * 射线装置类别名称
     */
    private String categoryName;

    /**
     * 设备所在场所
     */
    private List<EMachineRoomListVo> machineRoomList;
}
