/*
 * Operation types for the dose-data audit log. Each is tied to the audit status it produces, with
 * a reverse lookup from status to operation type.
 */
package cn.belrilia.rho.modules.sys.enums.dose;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 佐证材料剂量数据审核日志操作类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DoseAuditLogOptTypeEnum {

    /**
     * auditStatus copies DoseAuditStatusEnum's values when this enum is initialised, so the two
     * enums are linked by value.
     */
    SUBMIT(1, "提交审核", DoseAuditStatusEnum.PENDING_REVIEW.getValue()),
    APPROVE(2, "审核通过", DoseAuditStatusEnum.APPROVED.getValue()),
    RETURN(3, "退回", DoseAuditStatusEnum.RETURNED.getValue());

    private final Integer value;
    private final String name;
    private final Integer auditStatus;

    /**
     * 审核状态对应的操作类型，无对应时返回null
     */
    public static Integer getValueByAuditStatus(Integer auditStatus) {
        // Scans in declaration order and returns the first match.
        for (DoseAuditLogOptTypeEnum item : values()) {
            if (item.auditStatus.equals(auditStatus)) {
                return item.value;
            }
        }
        return null;
    }
}
