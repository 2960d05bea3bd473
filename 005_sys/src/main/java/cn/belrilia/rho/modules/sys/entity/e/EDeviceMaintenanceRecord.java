/*
 * Maps e_device_maintenance_record, one repair of a device. A row holds the device id with its
 * name, model and factory number, the hospital and place as text, and the time and content of the
 * repair. maintenanceTime is a java.util.Date, unlike the java.time types used in several other
 * entities.
 */
package cn.belrilia.rho.modules.sys.entity.e;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备维修记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("e_device_maintenance_record")
public class EDeviceMaintenanceRecord extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled on insert under ASSIGN_ID when null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 型号
     */
    private String model;

    /**
     * 出厂编号
     */
    private String factoryNo;

    /**
     * 医院
     */
    private String hospital;

    /**
     * 场所名称
     */
    private String locationName;

    /**
     * 维修时间
     */
    private Date maintenanceTime;

    /**
     * 维修内容
     */
    private String maintenanceContent;
}
