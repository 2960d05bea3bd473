/*
 * Carries the filters of an online monitoring query as a serializable bean: device identifiers, a
 * time window, a monitoring factor, a data type and a row limit.
 */
package cn.belrilia.rho.modules.sys.model.m.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 在线监控参数实体
 */
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@Data
public class OnlineMonitoringSearchVo implements Serializable {
    /**
     * A new instance starts with factorId 704 and the other six filters null; the Lombok-generated
     * equals and hashCode compare all seven fields, including both date bounds.
     */
    private static final long serialVersionUID = 1L;

    /**设备编码*/
    private Long deviceId;

    /**设备编号*/
    private Long deviceNo;

    /**开始时间*/
    private Date beginMonitorDate;

    /**结束时间*/
    private Date endMonitorDate;

    /**监控因子（默认704）*/
    private Long factorId = 704L;

    /**数据类型*/
    private Integer dataType;

    /**查询数量*/
    private Integer queryLimit;

}
