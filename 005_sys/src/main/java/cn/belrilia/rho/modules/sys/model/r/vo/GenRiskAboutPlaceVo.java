/*
 * Input row for room inspection risks: company, business and sub-business ids, sub-business name
 * and last inspection date. It has the same fields as GenRiskAboutPerformanceVo but is a separate
 * type, so neither can be passed where the other is expected.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * 风险生成：机房场所检测数据
 */
@Data
public class GenRiskAboutPlaceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 业务id
     */
    private Long businessId;

    /**
     * 子业务id
     */
    private Long subBusinessId;

    /**
     * 子业务名称
     */
    private String name;

    /**
     * 上次检测时间（未检测时为空）
     */
    private LocalDate checkTime;
}
