/*
 * Groups four Integer counts (filed, draft, waiting, returned) with a LocalDateTime update time;
 * because they are wrappers, an unset count stays null, not zero.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 个数统计
 */
@Data
@Accessors(chain = true)
public class GSafetyDeviceSelfCheckListStatisticsVo implements Serializable {

    /**
     * An explicit version keeps the stream identity stable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 数据更新时间
     */
    private LocalDateTime dataUpdateTime;

    /**
     * 已备案数量
     */
    private Integer checkCount;

    /**
     * 暂存数量
     */
    private Integer draftCount;

    /**
     * 待备案数量
     */
    private Integer waitCheckCount;

    /**
     * 退回数量
     */
    private Integer backCount;
}
