/*
 * Carries a risk ID, a reduction way code taken from RiskAcceptanceWayEnum and reduction measure
 * text; four static factories build it through the all-args constructor.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceWayEnum;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The no-args constructor keeps acceptanceWay at the DATA value, while the all-args constructor
 * overwrites it with whatever is passed.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RiskDefuseDto implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 风险ID
     */
    private Long riskId;
    /**
     * 消减方式
     */
    private Integer acceptanceWay = RiskAcceptanceWayEnum.DATA.getValue();
    /**
     * 消减措施
     */
    private String reformMeasure;

    /**
     * When no measures are given, the factories store the literal text "NULL"; the Common pair use
     * DATA and the Special pair use SPECIAL_FOREVER.
     */
    public static RiskDefuseDto createCommonDefuse(Long riskId){
        return new RiskDefuseDto(riskId, RiskAcceptanceWayEnum.DATA.getValue(),"NULL");
    }
    public static RiskDefuseDto createSpecialDefuse(Long riskId){
        return new RiskDefuseDto(riskId, RiskAcceptanceWayEnum.SPECIAL_FOREVER.getValue(),"NULL");
    }
    public static RiskDefuseDto createCommonMeasuresDefuse(Long riskId,String measures){
        return new RiskDefuseDto(riskId, RiskAcceptanceWayEnum.DATA.getValue(),measures);
    }
    public static RiskDefuseDto createSpecialMeasuresDefuse(Long riskId,String measures){
        return new RiskDefuseDto(riskId, RiskAcceptanceWayEnum.SPECIAL_FOREVER.getValue(),measures);
    }
}
