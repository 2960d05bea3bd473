/*
 * Carries the fields of one device maintenance record, identifying the device and giving its
 * location, maintenance time and content, as a serializable Lombok @Data bean.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * ClassName: EDeviceMaintenanceRecordVo
 */
@Data
public class EDeviceMaintenanceRecordVo implements Serializable {
    /**
     * A negative serialVersionUID is a valid long, and only its staying unchanged matters for
     * compatibility.
     */
    private static final long serialVersionUID = -23168613010951568L;
    /*
     * 设备id
     */
    private Long deviceId;

    /*
     * 设备名称
     */
    private String deviceName;

    /*
     * 规格型号
     */
    private String model;

    /*
     * 出厂编号
     */
    private String factoryNo;

    /**
     * The hospital field has no description and, like the other text fields, is a plain string.
     */
    private String hospital;


    /*
     * 使用地点
     */
    private String locationName;

    /*
     * 保养时间
     */
    private Date maintenanceTime;

    /*
     * 保养记录
     */
    private String maintenanceContent;

}
