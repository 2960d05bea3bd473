/*
 * Holds risk source counts for a statistics view, split into resolved, unresolved, pending
 * rectification, pending acceptance and returned; Lombok makes the fields private and generates
 * accessors.
 */
package cn.belrilia.rho.modules.company.model.r.vo;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
public class RiskDetailStatisticDataVo {
    Integer sourceNum;
    Integer resolvedSourceNum;
    Integer unresolvedSourceNum;
    Integer pendingRectificationNum;
    Integer pendingAcceptanceNum;
    Integer returnedSourceNum;
}
