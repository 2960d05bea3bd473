/*
 * One risk row in the risk resolution list; the type name is derived from the numeric riskType on
 * each read rather than stored.
 */
package cn.belrilia.rho.modules.company.model.r.vo;

import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 风险化解：风险列表项（每个风险一行）
 */
@Data
public class RiskResolutionListItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 单位id */
    private Long cid;
    /** 风险id */
    private Long riskId;
    /** 风险名称 */
    private String name;
    /** 风险类型 */
    private Integer riskType;
    /** 风险类型字符串 */
    private String riskTypeStr;
    /** 风险等级 */
    private Integer category;
    /** 状态 0:正常 1：隐患 2：整改中 3：验收中 4：验收失败 5：已整改 */
    private Integer status;
    /** 未化解状态 */
    private Integer unresolvedType;
    /** 预警状态 */
    private Integer warningStatus;
    /** 描述 */
    private String description;

    /**
     * Computed on each call, so a value set through the generated setter is never returned; a null
     * riskType gives an empty string, otherwise RiskTypeEnum supplies the name.
     */
    public String getRiskTypeStr() {
        if (riskType == null) {
            return "";
        }
        return RiskTypeEnum.getName(riskType);
    }
}
