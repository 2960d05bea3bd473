/*
 * Holds one monitoring sample, a timestamp and its float reading, as returned for historical or
 * real-time monitoring data.
 */
package cn.belrilia.rho.modules.sys.model.m.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 历史数据（实时监控数据）返回Vo
 */
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@Data
public class OnlineMonitoringDataVo implements Serializable {
    /**
     * Both fields are wrapper types, so either can be null, and the generated equals, hashCode and
     * toString cover both.
     */
    private static final long serialVersionUID = 1L;

    /**监控时间*/
    private Date monitorDate;

    /**监控数据*/
    private Float monitorData;

}
