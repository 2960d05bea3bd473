/*
 * Result of a risk time calculation holding start, expiry and a warning type code; callers must
 * handle a null expireTime before comparing it with startTime.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 风险计算结果：开始时间、到期时间、预警类型
 */
@Data
public class CalculateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 开始时间
     */
    private LocalDateTime startTime;

    /**
     * 到期时间（无数据时为空）
     */
    private LocalDateTime expireTime;

    /**
     * 预警类型 RiskWarningStatusEnum
     */
    private Integer warningType;
}
