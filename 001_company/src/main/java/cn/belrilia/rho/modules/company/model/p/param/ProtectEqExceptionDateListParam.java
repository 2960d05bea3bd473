/*
 * Query for one base station's daily statistics in a month. The caller gives year and month, and
 * beginDate and endDate are set from them. The day mapper then reads rows between those two dates
 * inclusive, ordered by date.
 */
package cn.belrilia.rho.modules.company.model.p.param;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * 某月异常日期列表查询参数
 */
@Data
public class ProtectEqExceptionDateListParam implements Serializable {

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
     * 年
     */
    private Integer year;

    /**
     * 月
     */
    private Integer month;

    /**
     * 范围：为空-全部 0-正常 1-异常
     */
    private Integer range;

    /**
     * 月初（由服务计算）
     */
    private LocalDate beginDate;

    /**
     * 月末（由服务计算）
     */
    private LocalDate endDate;
}
