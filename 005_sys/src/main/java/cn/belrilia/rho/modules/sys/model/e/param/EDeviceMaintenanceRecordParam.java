/*
 * Serializable payload for saving one maintenance log entry. It pairs the device id with
 * descriptive device fields and the time and content of the maintenance. Lombok @Data supplies
 * getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 检修日志保存实体
 */
@Data
public class EDeviceMaintenanceRecordParam implements Serializable {

    private static final long serialVersionUID = -8840599344769639907L;


    /**
     * 设备id
     **/
    private Long deviceId;
    /**
     * 设备名称
     **/
    private String deviceName;
    /**
     * 设备型号
     **/
    private String model;

    /**
     * 设备出厂码
     **/
    private String factoryNo;

    /**
     * 设备医院名称
     **/
    private String hospital;
    /**
     * 设备位置
     **/
    private String locationName;
    /**
     * 检修时间
     **/
    private Date maintenanceTime;
    /**
     * 检修内容
     **/
    private String maintenanceContent;
}
