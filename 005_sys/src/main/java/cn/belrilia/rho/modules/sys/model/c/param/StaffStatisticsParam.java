/*
 * Statistics input for one staff base record within one unit, scoped to a single year.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员统计 参数
 */
@Data
public class StaffStatisticsParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 人员基础信息id
     */
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 统计年度
     */
    private Integer year;
}
