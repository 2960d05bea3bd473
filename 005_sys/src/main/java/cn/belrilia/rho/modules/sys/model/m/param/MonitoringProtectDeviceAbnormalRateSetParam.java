/*
 * Holds the abnormal-ratio limit for monitoring protection devices as a serializable bean, with
 * Lombok generating accessors, equals, hashCode and toString over its fields.
 */
package cn.belrilia.rho.modules.sys.model.m.param;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 监控防护设备异常比例限制参数实体
 */
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@Data
public class MonitoringProtectDeviceAbnormalRateSetParam implements Serializable {
    /**
     * A no-arg instance starts with id null and rateNum 50 until a setter replaces them.
     */
    private static final long serialVersionUID = 1L;

    /**编号*/
    private Long id;

    /**异常比例数值（百分比）*/
    private Integer rateNum = 50;

}
