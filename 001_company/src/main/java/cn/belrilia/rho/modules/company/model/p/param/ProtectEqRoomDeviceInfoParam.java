/*
 * Carries just the organization id that limits the room and device info query.
 */
package cn.belrilia.rho.modules.company.model.p.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 房间设备基本信息查询参数，cid 由登录信息填入
 */
@Data
public class ProtectEqRoomDeviceInfoParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long cid;
}
