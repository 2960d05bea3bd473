/*
 * Serializable holder for one room's identity, company, license and warning status and check date,
 * together with one nested protect-equipment device record; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.company.model.p.vo;

import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceProtectEqVo;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * 房间点位展示对象
 */
@Data
public class ProtectEqRoomDeviceInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long roomId;
    private String roomName;
    private String companyName;
    private String diagnosisType;
    private String diagnosisTypeStr;
    private String deviceName;
    private Integer roomLicenseStatus;
    /**
     * The nested device record stays null unless it is set, because no default is assigned.
     */
    private EDeviceProtectEqVo device;
    private Long gateWayId;
    private LocalDate roomCheckDate;
    private Integer roomWarningStatus;
}
