/*
 * Holds one optional risk-type Integer as a serializable parameter object; Lombok generates its
 * accessors, and each setter returns this so calls can be chained.
 */
package cn.belrilia.rho.modules.sys.model.g.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 是否需要续保初始化递推风险参数
 */
@Data
@Accessors(chain = true)
public class GSelfCheckNeedRenRiskParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 风险类型 */
    private Integer riskType;
}
