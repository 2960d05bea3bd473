/*
 * Lists how a training risk is defused or re-evaluated, pairing a measure message with a
 * triggering-change description; the first four constants share names with the health-examination
 * and dose enums.
 */
package cn.belrilia.rho.modules.sys.enums.risk.defuse;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@Getter
@AllArgsConstructor
public enum TrainingDefsuseMeasureEnum {
    // 常规/人员岗位、日期/数据数据状态/人员重点因素相关
    COMMON("已同步到有效的培训记录，系统自动化解风险", "已同步到有效的培训记录，系统自动化解风险"),
    JOB_ON_TO_DT("人员岗位状态修改，系统自动化解风险", "岗位状态：上岗->非上岗"),
    RAY_TRUE_TO_FALSE("人员变更为非放射工作人员，系统自动化解风险", "人员类型：放射->非放射"),
    STAFF_REMOVED("该人员已被删除，系统自动化解风险", "人员数据被删除"),
    CERT_REMOVED("人员相关培训证明信息有变化，需重新评估风险", "培训证书被删除"),
    ;
    private final String measure;
    private final String des;
}
