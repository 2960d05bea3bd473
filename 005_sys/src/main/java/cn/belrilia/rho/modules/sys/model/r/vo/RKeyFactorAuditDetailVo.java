/*
 * Serializable audit detail record; Lombok generates accessors for every field except the two
 * label getters written here, which derive display text from the numeric type and status codes
 * rather than the stored strings.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.enums.risk.KeyFactoAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RKeyFactorAuditDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long                            id;

    private Integer                         type;

    private String                          typeStr;

    private Integer                         status;

    private String                          statusStr;

    private Date                            submitDate;

    private BCompany                        company;

    private Object businessData;

    private List<RKeyFactorAuditStatisticsVo> auditStatisticsVos;

    /**
     * Because this getter exists, Lombok does not generate one, so a value passed to setTypeStr is
     * never returned.
     */
    public String getTypeStr() {
        return RiskTypeEnum.getName(type);
    }

    public String getStatusStr() {
        return KeyFactoAuditStatusEnum.getName(status);
    }
}
