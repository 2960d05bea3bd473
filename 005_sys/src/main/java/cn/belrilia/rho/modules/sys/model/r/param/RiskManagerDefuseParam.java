/*
 * Serializable parameter bundle with chaining Lombok setters. Only year and cidList start as null.
 * Every other field starts with a fixed number or an enum code, so callers set just the values
 * that differ.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RiskManagerDefuseParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer year;

    private List<Long> cidList;

    /**
     * Fixed defaults of 2 and 3 apply to each new instance until a setter replaces them.
     */
    private Integer effectiveYear = 2;
    private Integer doseEffectiveMonth = 3;

    private Integer postStatus = PostStatusEnum.NON_POST.getValue();

    /**
     * These codes come from RiskPostStatusEnum, not from the PostStatusEnum used for postStatus.
     */
    private Integer riskPrePostStatus = RiskPostStatusEnum.PRE_POST.getValue();
    private Integer riskOnPostStatus = RiskPostStatusEnum.ON_POST.getValue();
    private Integer riskDtPostStatus = RiskPostStatusEnum.DT_POST.getValue();

    /**
     * Each field holds the code of a different RiskTypeEnum constant.
     */
    private Integer healthRiskType = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();
    private Integer cmCertRiskType = RiskTypeEnum.LICENSE_MANAGEMENT.getValue();
    private Integer trainingRiskType = RiskTypeEnum.TRAINING.getValue();
    private Integer doseRiskType = RiskTypeEnum.DOSE_MONITORING.getValue();

}
