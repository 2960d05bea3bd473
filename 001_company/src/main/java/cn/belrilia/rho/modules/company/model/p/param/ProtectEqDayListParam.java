/*
 * Query for one base station's monitoring on one day; the hourly summary groups slot records by
 * hour and matches cid, gateWayId and date exactly.
 */
package cn.belrilia.rho.modules.company.model.p.param;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 某一天 24 小时监测情况查询参数
 */
@Data
public class ProtectEqDayListParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 基站id
     */
    private Long gateWayId;

    /**
     * 日期，为空时取当天
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate date;
}
