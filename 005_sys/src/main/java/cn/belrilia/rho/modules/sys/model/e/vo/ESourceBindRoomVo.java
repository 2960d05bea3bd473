/*
 * Serializable view of a room with its company and address names and the devices bound to it;
 * deviceNum starts at 0 instead of null and is not derived from deviceList, so the two can differ.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ESourceBindRoomVo implements Serializable {
    private static final long serialVersionUID = -3487365289742025827L;

    /**
     * 房间id
     */
    private Long roomId;

    /**
     * 房间名
     */
    private String roomName;

    /**
     * 所属公司名称
     */
    private String companyName;

    /**
     * 所属地址名
     */
    private String addrName;

    /**
     * 所绑定设备数
     */
    private Integer deviceNum = 0;

    /**
     * 所绑定设备列表
     */
    private List<ESourceBindDeviceVo> deviceList;
}
