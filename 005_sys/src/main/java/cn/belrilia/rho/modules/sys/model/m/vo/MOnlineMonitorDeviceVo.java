/*
 * Extends the monitoring device entity with display strings for type, gear status, status and
 * branch, plus a monitoring value kept as text.
 */
package cn.belrilia.rho.modules.sys.model.m.vo;

import cn.belrilia.rho.modules.sys.entity.m.MOnlineMonitorDevice;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 可接入设备Vo
 */
@ToString
@EqualsAndHashCode(callSuper=true)
@NoArgsConstructor
@Data
public class MOnlineMonitorDeviceVo extends MOnlineMonitorDevice {
    /**
     * Because callSuper is true, equals first calls the superclass equals, so two instances match
     * only when the inherited entity fields and these five added strings all match.
     */
    private static final long serialVersionUID = 1L;

    /**设备类型名称*/
    private String deviceTypeStr;

    /**设备档位状态*/
    private String deviceStatusStr;

    /**状态名称*/
    private String statusStr;

    /**法人所属分公司名称*/
    private String companyBranchName;

    /**监控数值*/
    private String monitoringValue;

}
