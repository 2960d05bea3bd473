/*
 * Carries one area's risk-resolution rate and its city and province ranks for a Swagger-documented
 * response, together with several unannotated identifiers and a level. getResolutionRate ignores
 * the stored resolutionRate field and derives the percentage from fixedCompanyNum and
 * riskyCompanyNum each time it is called, so those two counts must be filled before the rate is
 * read. The other accessors are plain, with setters returning the instance for chaining, and
 * equals, hashCode and toString cover every field through the getters, the rate in its computed
 * form.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

@ApiModel(value = "风险化解可视化：化解率及排名")
public class HomeRiskDataCenterVo implements Serializable {

    private static final long serialVersionUID = -5249066544720763221L;

    /**
     * areaId through areaId4 and level carry no ApiModelProperty text; in this class they are only
     * stored, returned, compared, hashed and printed, with no check on their values or on how they
     * relate to one another.
     */
    private Long    areaId;

    private Long    areaId1;

    private Long    areaId2;

    private Long    areaId3;

    private Long    areaId4;

    private Integer level;

    /**
     * Ranks are stored as given; nothing here computes them from the rate or checks that they are
     * positive or consistent with each other.
     */
    @ApiModelProperty("本地市排名")
    private Integer cityRank;

    @ApiModelProperty("全省内排名")
    private Integer provinceRank;

    /**
     * Only its setter writes it and no method reads it, because getResolutionRate, and through it
     * equals, hashCode and toString, use the value computed from the counts.
     */
    @ApiModelProperty("风险化解率")
    private String  resolutionRate;

    @ApiModelProperty("已化解风险医院数（家）")
    private Integer fixedCompanyNum;

    @ApiModelProperty("有风险医院数（家）")
    private Integer riskyCompanyNum;

    public String getResolutionRate() {
        // A null or zero denominator returns the dash text instead of dividing, avoiding both the
        // ArithmeticException BigDecimal throws on division by zero and a NullPointerException
        // from unboxing.
        if (riskyCompanyNum == null || riskyCompanyNum == 0) {
            return "-";
        }

        // Returns the zero rate already formatted with two decimals, matching the computed path,
        // and keeps a null fixedCompanyNum from being unboxed.
        if (fixedCompanyNum == null || fixedCompanyNum == 0) {
            return "0.00%";
        }

        // Scales by 100 first, then divides to two decimals rounding half up: 7 fixed of 9 risky
        // gives 700/9 = 77.777… → 77.78%, 9 of 9 gives 100.00%; a fixed count above the risky
        // count is not capped, so 12 of 10 gives 120.00%.
        String rst = BigDecimal.valueOf(fixedCompanyNum).multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(riskyCompanyNum), 2, RoundingMode.HALF_UP).toString();
        return rst + "%";
    }

    public Long getAreaId() {
        return areaId;
    }

    public Long getAreaId1() {
        return areaId1;
    }

    public Long getAreaId2() {
        return areaId2;
    }

    public Long getAreaId3() {
        return areaId3;
    }

    public Long getAreaId4() {
        return areaId4;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getCityRank() {
        return cityRank;
    }

    public Integer getProvinceRank() {
        return provinceRank;
    }

    public Integer getFixedCompanyNum() {
        return fixedCompanyNum;
    }

    public Integer getRiskyCompanyNum() {
        return riskyCompanyNum;
    }

    /**
     * Setters return the instance, e.g. new
     * HomeRiskDataCenterVo().setFixedCompanyNum(7).setRiskyCompanyNum(9).getResolutionRate()
     * yields 77.78%.
     */
    public HomeRiskDataCenterVo setAreaId(Long areaId) {
        this.areaId = areaId;
        return this;
    }

    public HomeRiskDataCenterVo setAreaId1(Long areaId1) {
        this.areaId1 = areaId1;
        return this;
    }

    public HomeRiskDataCenterVo setAreaId2(Long areaId2) {
        this.areaId2 = areaId2;
        return this;
    }

    public HomeRiskDataCenterVo setAreaId3(Long areaId3) {
        this.areaId3 = areaId3;
        return this;
    }

    public HomeRiskDataCenterVo setAreaId4(Long areaId4) {
        this.areaId4 = areaId4;
        return this;
    }

    public HomeRiskDataCenterVo setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public HomeRiskDataCenterVo setCityRank(Integer cityRank) {
        this.cityRank = cityRank;
        return this;
    }

    public HomeRiskDataCenterVo setProvinceRank(Integer provinceRank) {
        this.provinceRank = provinceRank;
        return this;
    }

    /**
     * Has no effect on getResolutionRate, equals or hashCode, which all use the rate derived from
     * the counts.
     */
    public HomeRiskDataCenterVo setResolutionRate(String resolutionRate) {
        this.resolutionRate = resolutionRate;
        return this;
    }

    public HomeRiskDataCenterVo setFixedCompanyNum(Integer fixedCompanyNum) {
        this.fixedCompanyNum = fixedCompanyNum;
        return this;
    }

    public HomeRiskDataCenterVo setRiskyCompanyNum(Integer riskyCompanyNum) {
        this.riskyCompanyNum = riskyCompanyNum;
        return this;
    }

    @Override
    public String toString() {
        // Prints the computed rate, so it shows "-" when riskyCompanyNum is null or zero even if a
        // rate string was set.
        return "HomeRiskDataCenterVo(areaId=" + this.getAreaId() + ", areaId1=" + this.getAreaId1() + ", areaId2=" + this.getAreaId2() + ", areaId3=" + this.getAreaId3() + ", areaId4=" + this.getAreaId4() + ", level=" + this.getLevel() + ", cityRank=" + this.getCityRank() + ", provinceRank=" + this.getProvinceRank() + ", resolutionRate=" + this.getResolutionRate() + ", fixedCompanyNum=" + this.getFixedCompanyNum() + ", riskyCompanyNum=" + this.getRiskyCompanyNum() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeRiskDataCenterVo)) return false;
        final HomeRiskDataCenterVo other = (HomeRiskDataCenterVo) o;
        // Lets the other side refuse the comparison through canEqual, so a subclass narrowing its
        // type stays unequal to plain instances in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$areaId = this.getAreaId();
        final Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        final Object this$areaId1 = this.getAreaId1();
        final Object other$areaId1 = other.getAreaId1();
        if (this$areaId1 == null ? other$areaId1 != null : !this$areaId1.equals(other$areaId1)) return false;
        final Object this$areaId2 = this.getAreaId2();
        final Object other$areaId2 = other.getAreaId2();
        if (this$areaId2 == null ? other$areaId2 != null : !this$areaId2.equals(other$areaId2)) return false;
        final Object this$areaId3 = this.getAreaId3();
        final Object other$areaId3 = other.getAreaId3();
        if (this$areaId3 == null ? other$areaId3 != null : !this$areaId3.equals(other$areaId3)) return false;
        final Object this$areaId4 = this.getAreaId4();
        final Object other$areaId4 = other.getAreaId4();
        if (this$areaId4 == null ? other$areaId4 != null : !this$areaId4.equals(other$areaId4)) return false;
        final Object this$level = this.getLevel();
        final Object other$level = other.getLevel();
        if (this$level == null ? other$level != null : !this$level.equals(other$level)) return false;
        final Object this$cityRank = this.getCityRank();
        final Object other$cityRank = other.getCityRank();
        if (this$cityRank == null ? other$cityRank != null : !this$cityRank.equals(other$cityRank)) return false;
        final Object this$provinceRank = this.getProvinceRank();
        final Object other$provinceRank = other.getProvinceRank();
        if (this$provinceRank == null ? other$provinceRank != null : !this$provinceRank.equals(other$provinceRank))
            return false;
        // Compares the derived rate strings; two instances with equal counts always agree here,
        // whatever was passed to setResolutionRate.
        final Object this$resolutionRate = this.getResolutionRate();
        final Object other$resolutionRate = other.getResolutionRate();
        if (this$resolutionRate == null ? other$resolutionRate != null : !this$resolutionRate.equals(other$resolutionRate))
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

    /**
     * Overridable hook consulted by equals; a subclass adding fields would override it to accept
     * only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof HomeRiskDataCenterVo;
    }

    @Override
    public int hashCode() {
        // Folds all eleven getter values as result * 59 + hash, with 43 for a null field, in the
        // same order equals checks them, so equal instances hash equally; int overflow wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $areaId1 = this.getAreaId1();
        result = result * PRIME + ($areaId1 == null ? 43 : $areaId1.hashCode());
        final Object $areaId2 = this.getAreaId2();
        result = result * PRIME + ($areaId2 == null ? 43 : $areaId2.hashCode());
        final Object $areaId3 = this.getAreaId3();
        result = result * PRIME + ($areaId3 == null ? 43 : $areaId3.hashCode());
        final Object $areaId4 = this.getAreaId4();
        result = result * PRIME + ($areaId4 == null ? 43 : $areaId4.hashCode());
        final Object $level = this.getLevel();
        result = result * PRIME + ($level == null ? 43 : $level.hashCode());
        final Object $cityRank = this.getCityRank();
        result = result * PRIME + ($cityRank == null ? 43 : $cityRank.hashCode());
        final Object $provinceRank = this.getProvinceRank();
        result = result * PRIME + ($provinceRank == null ? 43 : $provinceRank.hashCode());
        final Object $resolutionRate = this.getResolutionRate();
        result = result * PRIME + ($resolutionRate == null ? 43 : $resolutionRate.hashCode());
        final Object $fixedCompanyNum = this.getFixedCompanyNum();
        result = result * PRIME + ($fixedCompanyNum == null ? 43 : $fixedCompanyNum.hashCode());
        final Object $riskyCompanyNum = this.getRiskyCompanyNum();
        result = result * PRIME + ($riskyCompanyNum == null ? 43 : $riskyCompanyNum.hashCode());
        return result;
    }
}
