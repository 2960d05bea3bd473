/*
 * Serializable parameter object carrying a list of source ids, two measure texts and an
 * acceptance-way code, with Lombok generating accessors whose setters return this for chaining.
 * Constructors fill chosen fields, and acceptanceWay keeps its RiskAcceptanceWayEnum.DATA default
 * unless one sets it.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceWayEnum;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ResolveRiskForCommonParam implements Serializable {
    private static final long serialVersionUID = -4620924325422006338L;

    private List<Long> sourceIdList;

    /**
     * 整改措施
     */
    private String reformMeasure;

    /**
     * 实际整改措施
     */
    private String realReformMeasure;

    /**
     * 验收方式
     */
    private Integer acceptanceWay = RiskAcceptanceWayEnum.DATA.getValue();

    public ResolveRiskForCommonParam() {
    }

    public ResolveRiskForCommonParam(List<Long> sourceIdList) {
        this.sourceIdList = sourceIdList;
    }

    /**
     * A bare null second argument matches both this and the Integer overload, so the call is
     * ambiguous and needs a cast.
     */
    public ResolveRiskForCommonParam(List<Long> sourceIdList, String reformMeasure) {
        this.sourceIdList = sourceIdList;
        this.reformMeasure = reformMeasure;
    }

    /**
     * Passing null here replaces the DATA default with null.
     */
    public ResolveRiskForCommonParam(List<Long> sourceIdList, Integer acceptanceWay) {
        this.sourceIdList = sourceIdList;
        this.acceptanceWay = acceptanceWay;
    }

    public ResolveRiskForCommonParam(List<Long> sourceIdList, String reformMeasure, Integer acceptanceWay) {
        this.sourceIdList = sourceIdList;
        this.reformMeasure = reformMeasure;
        this.acceptanceWay = acceptanceWay;
    }
}
