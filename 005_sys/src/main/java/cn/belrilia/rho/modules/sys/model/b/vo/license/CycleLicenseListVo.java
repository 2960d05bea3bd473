/*
 * License-period check row: unit, device, the expiry date after deduction, and the check's status
 * and time; adminLicenseId is the checker's user id, not a license id.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.license;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 证期校验 列表项
 */
@Data
public class CycleLicenseListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 扣除后的到期日期
     */
    private LocalDateTime deductionExpiredDate;

    /**
     * 校验状态
     */
    private Integer adminLicenseStatus;

    /**
     * 校验时间
     */
    private LocalDateTime adminLicenseTime;

    /**
     * 校验人id
     */
    private Long adminLicenseId;
}
