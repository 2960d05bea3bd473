package cn.belrilia.rho.modules.rw.sync.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Position record for one tag. userData and gps stay untyped, so their shape is left to the
 * reader.
 */
@Data
public class RwMainObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object userDataTs;   // 用户数据更新的时间
    private Object userData;   //用户数据列表
    private double x;  //x位置
    private double y;  //y位置
    private double z;  //z位置
    private double rssi; //定位信号强度
    private String mapId; //楼层
    private String zoneId;  //区域
    private long updatedAt; //数据更新时间
    private long calculatedAt; // 位置计算时间
    private String lastGateway;  //定位信号最强基站
    private String nearestGateway;  // 距离最近基站
    private Object gps;  //GPS设备参数
}
