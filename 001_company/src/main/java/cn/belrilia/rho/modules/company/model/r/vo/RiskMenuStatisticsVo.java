/*
 * Holds counts of warnings and risks, each split into a not-eliminated and an eliminated part,
 * plus six per-category error counts. Every field starts at zero, so unset counts read as 0 rather
 * than null.
 */
package cn.belrilia.rho.modules.company.model.r.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RiskMenuStatisticsVo  implements Serializable {

    private static final long serialVersionUID = -3723564213744869056L;

    /**
     * 预警数量
     */
    private Integer warningNumTotal = 0;

    /**
     * 未消除
     */
    private Integer warningNum1 = 0;

    /**
     * 已消除
     */
    private Integer warningNum2 = 0;

    /**
     * 风险数量
     */
    private Integer riskNumTotal = 0;

    /**
     * 未消除
     */
    private Integer riskNum1 = 0;

    /**
     * 已消除
     */
    private Integer riskNum2 = 0;

    /**
     * 基础信息
     */
    private Integer baseInfoError = 0;

    /**
     * 机构人员
     */
    private Integer orgError = 0;

    /**
     * 辐射工作人员
     */
    private Integer rayStaffError = 0;

    /**
     * 检测用房
     */
    private Integer roomError = 0;

    /**
     * 检测设备
     */
    private Integer deviceError = 0;

    /**
     * 通讯录
     */
    private Integer rayGroupError = 0;

    /**
     * Returns the sum of the two parts instead of the stored field, so a value passed to
     * setWarningNumTotal is ignored here. For example, parts 3 and 2 give 5 even after setting 9.
     * A part set to null makes the unboxing throw NullPointerException.
     */
    public Integer getWarningNumTotal() {
        return warningNum1 + warningNum2;
    }

    /**
     * The same rule applies to risks: riskNum1 4 plus riskNum2 1 gives 5, whatever riskNumTotal
     * holds.
     */
    public Integer getRiskNumTotal() {
        return riskNum1 + riskNum2;
    }
}
