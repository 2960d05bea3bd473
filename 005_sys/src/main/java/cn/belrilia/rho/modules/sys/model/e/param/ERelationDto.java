/*
 * One link between a room and a nuclide source and/or device, with isCur marking whether the link
 * is current; roomName travels with roomId so the name is available without a second lookup.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备/核素与场所的关联关系
 */
@Data
public class ERelationDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 关联关系id
     */
    private Long id;

    /**
     * 核素（放射源）id
     */
    private Long sourceId;

    /**
     * 场所id
     */
    private Long roomId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 是否当前关联：1-是 0-否
     */
    private Integer isCur;

    /**
     * 场所名称
     */
    private String roomName;
}
