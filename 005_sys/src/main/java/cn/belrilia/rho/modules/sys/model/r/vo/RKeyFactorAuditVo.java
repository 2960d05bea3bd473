/*
 * Row of the key factor audit list, with company name and address, type and status codes, business
 * id and dates; the two label fields are computed from the codes by the getters below.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import cn.belrilia.rho.modules.sys.enums.risk.KeyFactoAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 关键因素画像审核列表
 */
@Data
@NoArgsConstructor
public class RKeyFactorAuditVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    private String companyName;

    private String companyAddress;

    private Integer type;

    private String typeStr;

    private Integer status;

    private String statusStr;

    private Long businessId;

    private Date submitDate;

    private Date updateDate;

    /**
     * Overrides the Lombok getter, so a value stored through setTypeStr is ignored and the label
     * always follows type.
     */
    public String getTypeStr() {
        return RiskTypeEnum.getName(type);
    }

    /**
     * Same for status: the label is looked up in KeyFactoAuditStatusEnum on every call.
     */
    public String getStatusStr() {
        return KeyFactoAuditStatusEnum.getName(status);
    }
}
