/*
 * Serializable count of unaudited items for one type, with Lombok accessors and a no-argument
 * constructor.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RKeyFactorAuditStatisticsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer             type;

    private String              typeStr;

    private Integer             unAuditNum;

    /**
     * The label is rebuilt from type on each call, so setTypeStr has no effect on what is
     * returned.
     */
    public String getTypeStr() {
        return RiskTypeEnum.getName(type);
    }
}
