/*
 * Adds no fields to PageParam; equality and hash code include PageParam's fields through
 * callSuper.
 */
package cn.belrilia.rho.modules.supervise.model.statistics.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据报表：账号活跃度统计查询参数（分页及登录人行政区划由 PageParam 携带）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AStatisticsQuaryParam extends PageParam {

    private static final long serialVersionUID = 1L;
}
