/*
 * Holds one administrative area's company risk counts for a Swagger-documented response and
 * derives two percentage strings from them on read. The two rate getters ignore the stored rate
 * fields and compute each value from fixedCompanyNum or unfixCompanyNum divided by
 * riskyCompanyNum, so the counts must be set before the rates are read. equals, hashCode and
 * toString go through the same getters, so they compare, hash and print the computed rates rather
 * than whatever setResolutionRate or setUnresolvedRate stored.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

@ApiModel(value = "风险化解可视化：行政区划化解率排行（以企业为单位）", description = "风险化解可视化：行政区划化解率排行（以企业为单位）")
public class HomeRiskData7Vo implements Serializable {

    private static final long serialVersionUID = 5449349890955095662L;

    @ApiModelProperty("行政区划id")
    private Long areaId;

    @ApiModelProperty("行政区划name")
    private String areaName;

    /**
     * Written only through its setter; getResolutionRate never reads it, so a value set here is
     * not what callers get back from the getter.
     */
    @ApiModelProperty("风险化解率")
    private String resolutionRate;

    @ApiModelProperty("风险未化解率")
    private String unresolvedRate;

    /**
     * The three counts are independent inputs; nothing here requires unfixCompanyNum plus
     * fixedCompanyNum to equal riskyCompanyNum, so the two rates need not add up to 100%.
     */
    @ApiModelProperty("未化解风险医院数（家）")
    private Integer unfixCompanyNum;

    @ApiModelProperty("已化解风险医院数（家）")
    private Integer fixedCompanyNum;

    @ApiModelProperty("有风险医院数（家）")
    private Integer riskyCompanyNum;

    public String getResolutionRate() {
        // A missing or zero denominator yields the dash text instead of dividing, since
        // BigDecimal.divide by zero throws ArithmeticException and a null Integer would fail on
        // unboxing.
        if (riskyCompanyNum == null || riskyCompanyNum == 0) {
            return "-";
        }
        // Returns the literal zero rate in the same two-decimal shape the computed path produces,
        // and keeps a null count from being unboxed into a NullPointerException.
        if (fixedCompanyNum == null || fixedCompanyNum == 0) {
            return "0.00%";
        }
        // Multiplies by 100 before dividing so the percentage keeps two decimals, rounding half
        // up: 1 of 3 gives 100/3 = 33.333… → 33.33%, 2 of 3 gives 66.67%; nothing caps the result,
        // so 6 of 4 gives 150.00%.
        String rst = BigDecimal.valueOf(fixedCompanyNum).multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(riskyCompanyNum), 2, RoundingMode.HALF_UP).toString();
        return rst + "%";
    }

    public String getUnresolvedRate() {
        if (riskyCompanyNum == null || riskyCompanyNum == 0) {
            return "-";
        }
        if (unfixCompanyNum == null || unfixCompanyNum == 0) {
            return "0.00%";
        }
        // Rounded independently of the resolution rate, so the pair can total slightly more or
        // less than 100.00%: 1 fixed and 799 unfixed of 800 give 0.125 → 0.13% and 99.875 →
        // 99.88%.
        String rst = BigDecimal.valueOf(unfixCompanyNum).multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(riskyCompanyNum), 2, RoundingMode.HALF_UP).toString();
        return rst + "%";
    }

    public Long getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public Integer getUnfixCompanyNum() {
        return unfixCompanyNum;
    }

    public Integer getFixedCompanyNum() {
        return fixedCompanyNum;
    }

    public Integer getRiskyCompanyNum() {
        return riskyCompanyNum;
    }

    /**
     * Setters return the instance for chaining; setting a count changes what both rate getters
     * return on their next call.
     */
    public HomeRiskData7Vo setAreaId(Long areaId) {
        this.areaId = areaId;
        return this;
    }

    public HomeRiskData7Vo setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public HomeRiskData7Vo setResolutionRate(String resolutionRate) {
        this.resolutionRate = resolutionRate;
        return this;
    }

    public HomeRiskData7Vo setUnresolvedRate(String unresolvedRate) {
        this.unresolvedRate = unresolvedRate;
        return this;
    }

    public HomeRiskData7Vo setUnfixCompanyNum(Integer unfixCompanyNum) {
        this.unfixCompanyNum = unfixCompanyNum;
        return this;
    }

    public HomeRiskData7Vo setFixedCompanyNum(Integer fixedCompanyNum) {
        this.fixedCompanyNum = fixedCompanyNum;
        return this;
    }

    public HomeRiskData7Vo setRiskyCompanyNum(Integer riskyCompanyNum) {
        this.riskyCompanyNum = riskyCompanyNum;
        return this;
    }

    @Override
    public String toString() {
        // Prints the computed rates, so the output changes whenever a count changes, and shows "-"
        // for both rates when riskyCompanyNum is null or zero.
        return "HomeRiskData7Vo(areaId=" + this.getAreaId() + ", areaName=" + this.getAreaName() + ", resolutionRate=" + this.getResolutionRate() + ", unresolvedRate=" + this.getUnresolvedRate() + ", unfixCompanyNum=" + this.getUnfixCompanyNum() + ", fixedCompanyNum=" + this.getFixedCompanyNum() + ", riskyCompanyNum=" + this.getRiskyCompanyNum() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeRiskData7Vo)) return false;
        final HomeRiskData7Vo other = (HomeRiskData7Vo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$areaId = this.getAreaId();
        final Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        // Compares getter results, so two instances with equal counts match here regardless of
        // what was passed to the rate setters.
        final Object this$resolutionRate = this.getResolutionRate();
        final Object other$resolutionRate = other.getResolutionRate();
        if (this$resolutionRate == null ? other$resolutionRate != null : !this$resolutionRate.equals(other$resolutionRate))
            return false;
        final Object this$unresolvedRate = this.getUnresolvedRate();
        final Object other$unresolvedRate = other.getUnresolvedRate();
        if (this$unresolvedRate == null ? other$unresolvedRate != null : !this$unresolvedRate.equals(other$unresolvedRate))
            return false;
        final Object this$unfixCompanyNum = this.getUnfixCompanyNum();
        final Object other$unfixCompanyNum = other.getUnfixCompanyNum();
        if (this$unfixCompanyNum == null ? other$unfixCompanyNum != null : !this$unfixCompanyNum.equals(other$unfixCompanyNum))
            return false;
        final Object this$fixedCompanyNum = this.getFixedCompanyNum();
        final Object other$fixedCompanyNum = other.getFixedCompanyNum();
        if (this$fixedCompanyNum == null ? other$fixedCompanyNum != null : !this$fixedCompanyNum.equals(other$fixedCompanyNum))
            return false;
        final Object this$riskyCompanyNum = this.getRiskyCompanyNum();
        final Object other$riskyCompanyNum = other.getRiskyCompanyNum();
        if (this$riskyCompanyNum == null ? other$riskyCompanyNum != null : !this$riskyCompanyNum.equals(other$riskyCompanyNum))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HomeRiskData7Vo;
    }

    @Override
    public int hashCode() {
        // Same fold as equals' field order, with 43 for null; hashing the computed rates keeps it
        // consistent with equals, which compares the same computed values.
        final int PRIME = 59;
        int result = 1;
        final Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $resolutionRate = this.getResolutionRate();
        result = result * PRIME + ($resolutionRate == null ? 43 : $resolutionRate.hashCode());
        final Object $unresolvedRate = this.getUnresolvedRate();
        result = result * PRIME + ($unresolvedRate == null ? 43 : $unresolvedRate.hashCode());
        final Object $unfixCompanyNum = this.getUnfixCompanyNum();
        result = result * PRIME + ($unfixCompanyNum == null ? 43 : $unfixCompanyNum.hashCode());
        final Object $fixedCompanyNum = this.getFixedCompanyNum();
        result = result * PRIME + ($fixedCompanyNum == null ? 43 : $fixedCompanyNum.hashCode());
        final Object $riskyCompanyNum = this.getRiskyCompanyNum();
        result = result * PRIME + ($riskyCompanyNum == null ? 43 : $riskyCompanyNum.hashCode());
        return result;
    }
}
