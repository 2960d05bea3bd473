/*
 * MyBatis-Plus entity for table x_position_device_data: a position reported for a tag, identified
 * by MAC, through a gateway. It stores x, y and z as strings, a map id, the nearest gateway's MAC,
 * a millisecond timestamp with a Date beside it, and a status byte.
 */
package cn.belrilia.rho.modules.sys.entity.x;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 【厂商】定位标签终端实时定位数据
 */
@Data
@TableName("x_position_device_data")
public class XPositionDeviceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 客户id
     */
    private Long cid;

    /**
     * 网关id
     */
    private Long gatewayId;

    /**
     * 标签mac
     */
    private String mac;

    /**
     * x坐标
     */
    private String x;

    /**
     * y坐标
     */
    private String y;

    /**
     * z坐标
     */
    private String z;

    /**
     * 地图id
     */
    private String mapId;

    /**
     * 最近网关mac
     */
    private String lastGateway;

    /**
     * 更新时间戳（毫秒）
     */
    private Long updatedAt;

    /**
     * 更新时间
     */
    private Date updatedAtime;

    /**
     * 状态
     */
    private Byte status;
}
