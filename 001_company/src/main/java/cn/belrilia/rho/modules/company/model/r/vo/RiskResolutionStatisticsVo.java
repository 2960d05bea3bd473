/*
 * Serializable carrier of risk-resolution figures: the risk total, resolved, unresolved and
 * returned source counts, four per-category warning counts, the pending acceptance and
 * rectification counts, and an update time kept as a String. Nothing is derived, and riskTotalNum
 * is whatever the caller sets.
 */
package cn.belrilia.rho.modules.company.model.r.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RiskResolutionStatisticsVo  implements Serializable {

    private static final long serialVersionUID = -3723564213744869056L;

    /**
     * 风险总数
     */
    private Integer riskTotalNum;

    /**
     * 已解决风险源
     */
    private Integer resolvedSourceNum;

    /**
     * 未解决风险源
     */
    private Integer unresolvedSourceNum;

    /**
     * 预警-基础信息
     */
    private Integer warningNum1;

    /**
     * 预警-机构人员
     */
    private Integer warningNum2;

    /**
     * 预警-辐射工作人员
     */
    private Integer warningNum3;

    /**
     * 预警-检测用房
     */
    private Integer warningNum4;

    /**
     * 待验收
     */
    private Integer pendingAcceptanceNum;

    /**
     * 待整改
     */
    private Integer pendingRectificationNum;

    /**
     * 驳回风险源
     */
    private Integer returnedSourceNum;

    /**
     * 数据更新时间
     */
    private String dataUpdateTime;
}
