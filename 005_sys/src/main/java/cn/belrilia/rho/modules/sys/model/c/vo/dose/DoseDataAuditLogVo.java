/*
 * Serializable record of one operation on a dose data entry: who acted, when, the operation type
 * and a return reason; Lombok supplies accessors and a no-argument constructor.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.dose;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DoseDataAuditLogVo implements Serializable {

    private static final long serialVersionUID = -121463929397013380L;

    private Long id;

    private Long doseDataId;

    private Integer optType;

    private LocalDateTime optTime;

    private Long optUserId;

    private String optUserName;

    private String returnReason;

}
