/*
 * Holds one monitoring point's hospital, device and room data with their check dates and an
 * abnormal rate. Lombok @Data generates the accessors, while the license status text is derived
 * from the numeric status each time it is read.
 */
package cn.belrilia.rho.modules.sys.model.m.vo;

import cn.belrilia.rho.modules.sys.enums.company.EdeviceLicenseStatusEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

//点位信息表
@Data
public class OnlineMonitoringProtectDeviceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    private String hospitalName;
    private String name;
    private String areaAddress;
    private Long deviceId;
    private Long roomId;
    private String roomName;
    private Integer licenseStatus;
    private String licenseStatusStr;
    private Date deviceCheckDate;
    private Date roomCheckDate;
    private Integer abnormalRate;


    /**
     * Replaces the Lombok getter, so any value set on licenseStatusStr is ignored and the label is
     * always looked up from licenseStatus.
     */
    public String getLicenseStatusStr() {
        return EdeviceLicenseStatusEnum.getNameByValue(this.licenseStatus);
    }

}
