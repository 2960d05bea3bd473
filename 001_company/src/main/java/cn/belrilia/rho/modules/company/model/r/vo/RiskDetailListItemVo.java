/*
 * Carries one risk record for a detail list: numeric source, type and status codes, plus getters
 * that turn those codes into display text through the risk enums. Lombok @Data generates the
 * remaining accessors. It does not generate the three hand-written getters, so the description
 * fields come from the codes rather than from any value set on them.
 */
package cn.belrilia.rho.modules.company.model.r.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.modules.sys.enums.risk.BasicRiskStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;

import java.io.Serial;
import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class RiskDetailListItemVo implements Serializable {

    /**
     * Fixed version id keeps serialized instances compatible while the field layout matches.
     */
    @Serial
    private static final long serialVersionUID = -3723564213744869056L;

    private Long cid;

    private Long riskId;

    private Long riskBasicSourceId;

    private Long businessId;

    private Long subBusinessId;

    /**
     * 风险项
     */
    private String name;

    /**
     * 风险来源
     */
    private Integer source;

    /**
     * 风险来源描述
     */
    private String riskSource;

    /**
     * 风险类型
     */
    private Integer riskType;

    /**
     * 风险类型字符串
     */
    private String riskTypeStr;

    /**
     * 风险状态
     */
    private Integer status;

    /**
     * 风险状态描述
     */
    private String riskStatus;

    /**
     * 未解决：预警状态
     */
    private Integer unresolvedType;

    /**
     * 预警状态、整改状态
     */
    private Integer warningStatus;

    /**
     * 发现时间
     */
    private Date findTime;

    /**
     * 发现人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String finderName;

    /**
     * 描述
     */
    private String description;

    /**
     * A null source gives an empty string instead of an enum lookup; the stored riskSource field
     * is not read.
     */
    public String getRiskSource() {
        if (source == null) {
            return "";
        }
        return RiskSourceEnum.getName(source);
    }

    /**
     * A null riskType gives an empty string, otherwise the type name from RiskTypeEnum.
     */
    public String getRiskTypeStr() {
        if (riskType == null) {
            return "";
        }
        return RiskTypeEnum.getName(riskType);
    }

    public String getRiskStatus() {
        if (status == null) {
            return "";
        }
        // basic status name only when not unresolved and no warning type is set; otherwise the warning status name
        if (!status.equals(BasicRiskStatusEnum.UNRESOLVED.getValue()) && unresolvedType == null) {
            // Only a non-unresolved status with no unresolvedType reaches the basic status name.
            return BasicRiskStatusEnum.getName(status);
        }
        // Reached when status equals the unresolved value or any unresolvedType is set, even
        // alongside a resolved status; the text comes from unresolvedType, not warningStatus.
        return RiskWarningStatusEnum.getName(unresolvedType);
    }

}
