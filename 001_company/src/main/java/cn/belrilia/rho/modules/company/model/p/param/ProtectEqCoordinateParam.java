/*
 * Query for the track chart of tags at one base station. The caller supplies organization,
 * station, day and an optional hour. beginTime and endTime are left for the service to fill with
 * the time window to read.
 */
package cn.belrilia.rho.modules.company.model.p.param;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 滚动图（轨迹）查询参数
 */
@Data
public class ProtectEqCoordinateParam implements Serializable {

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

    /**
     * 小时编号 1-24，为空时查整天
     */
    private Integer hourNumber;

    /**
     * 查询开始时间（由服务计算）
     */
    private LocalDateTime beginTime;

    /**
     * 查询结束时间（由服务计算）
     */
    private LocalDateTime endTime;
}
