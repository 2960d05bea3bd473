/*
 * One entry of a risk's change history: its name, risk and warning statuses, the unresolved
 * category code, and why and when it changed.
 */
package cn.belrilia.rho.modules.company.model.r.vo;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class RiskSourceHistoryVo {

    /**
     * 风险名称
     */
    private String name;

    /**
     * 风险状态 1：已消除
     */
    private Integer status;

    /**
     * 未整改的风险分类：01-基础信息，02-机构人员，03-辐射工作人员，04-探测用房
     */
    private Integer unresolvedType;

    /**
     * 预警状态 1：已消除
     */
    private Integer warningStatus;

    /**
     * 风险变动原因
     */
    private String changeReason;

    /**
     * 风险变动日期
     */
    private LocalDateTime changeDate;
}
