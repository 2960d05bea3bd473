/*
 * Real-time monitoring response for one device: the device id and name, its company name, and its
 * readings as a list of OnlineMonitoringDataVo items.
 */
package cn.belrilia.rho.modules.sys.model.m.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 设备实时监测数据返回Vo
 */
@Data
public class OnlineMonitoringRealDataVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**设备id*/
    private Long deviceId;

    /**设备名称*/
    private String deviceName;

    /**企业名称*/
    private String companyName;

    /**监测数据*/
    private List<OnlineMonitoringDataVo> datas;
}
