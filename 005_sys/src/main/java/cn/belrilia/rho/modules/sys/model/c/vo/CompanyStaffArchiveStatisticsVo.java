/*
 * Pairs an id with the time its staff data was last updated, and Lombok supplies chainable
 * accessors.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 人员统计
 *
 */
@Data
@Accessors(chain = true)
public class CompanyStaffArchiveStatisticsVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 人员数据最近更新时间
     */
    private LocalDateTime dataUpdateTime;

}
