/*
 * Adds a LocalDateTime window to the Layui grid paging fields. Each sync run pages through records
 * whose source load time falls between startDate and endDate.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.param;

import cn.belrilia.rho.core.framework.model.LayuiGridParam;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 万达仓个人剂量同步参数：按源数据加载时间 [startDate, endDate] 分页
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WandaSyncDoseParam extends LayuiGridParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 开始时间（已入库数据的最大源加载时间） */
    private LocalDateTime startDate;

    /** 结束时间（为空时取当前时间） */
    private LocalDateTime endDate;
}
