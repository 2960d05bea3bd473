/*
 * Carries seven nullable Integer counts, data1 through data7, for a Swagger-documented response,
 * with each field's ApiModelProperty text as its only description. Setters return the instance so
 * a caller can fill every count in one chained expression, and getters hand the boxed values back
 * unchanged. equals, hashCode and toString all read through the getters and cover the same seven
 * fields, so two instances are equal exactly when every count matches, nulls included.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "风险化解可视化：审核工作提示", description = "风险化解可视化：审核工作提示")
public class HomeRiskAuditWorkDataVo implements Serializable {

    /**
     * Pinned so the serialized form's identity does not depend on the default the runtime would
     * compute from the class shape; keep it unchanged unless previously serialized instances
     * should be rejected.
     */
    private static final long serialVersionUID = -3663580110555515519L;

    public Integer getData1() {
        return data1;
    }

    public Integer getData2() {
        return data2;
    }

    public Integer getData3() {
        return data3;
    }

    public Integer getData4() {
        return data4;
    }

    public Integer getData5() {
        return data5;
    }

    public Integer getData6() {
        return data6;
    }

    public Integer getData7() {
        return data7;
    }

    /**
     * Returns this rather than void so calls chain, e.g. new
     * HomeRiskAuditWorkDataVo().setData1(3).setData2(0); a null argument is stored as is.
     */
    public HomeRiskAuditWorkDataVo setData1(Integer data1) {
        this.data1 = data1;
        return this;
    }

    public HomeRiskAuditWorkDataVo setData2(Integer data2) {
        this.data2 = data2;
        return this;
    }

    public HomeRiskAuditWorkDataVo setData3(Integer data3) {
        this.data3 = data3;
        return this;
    }

    public HomeRiskAuditWorkDataVo setData4(Integer data4) {
        this.data4 = data4;
        return this;
    }

    public HomeRiskAuditWorkDataVo setData5(Integer data5) {
        this.data5 = data5;
        return this;
    }

    public HomeRiskAuditWorkDataVo setData6(Integer data6) {
        this.data6 = data6;
        return this;
    }

    public HomeRiskAuditWorkDataVo setData7(Integer data7) {
        this.data7 = data7;
        return this;
    }

    /**
     * The seven counts are boxed Integers that stay null until set; nothing here defaults them to
     * zero, so a consumer sees null for any count the caller did not fill.
     */
    @ApiModelProperty("许可管理风险数")
    private Integer data1;

    @ApiModelProperty("性能检测")
    private Integer data2;

    @ApiModelProperty("场所检测风险数")
    private Integer data3;

    @ApiModelProperty("体检风险数")
    private Integer data4;

    @ApiModelProperty("个人剂量监测风险数")
    private Integer data5;

    @ApiModelProperty("培训风险数")
    private Integer data6;

    @ApiModelProperty("三同时")
    private Integer data7;

    @java.lang.Override
    public java.lang.String toString() {
        // Reads through the getters, so an unset count prints as the text null.
        return "HomeRiskAuditWorkDataVo(data1=" + this.getData1() + ", data2=" + this.getData2() + ", data3=" + this.getData3() + ", data4=" + this.getData4() + ", data5=" + this.getData5() + ", data6=" + this.getData6() + ", data7=" + this.getData7() + ")";
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeRiskAuditWorkDataVo)) return false;
        final HomeRiskAuditWorkDataVo other = (HomeRiskAuditWorkDataVo) o;
        // Asks the other object whether it accepts this class, so a subclass that overrides
        // canEqual to narrow its type is never reported equal to a plain instance, which keeps
        // equals symmetric.
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$data1 = this.getData1();
        final java.lang.Object other$data1 = other.getData1();
        // Null-safe comparison: two nulls match, a null against a value does not, otherwise
        // Integer.equals compares the numbers; the later fields are checked the same way and the
        // first mismatch returns false.
        if (this$data1 == null ? other$data1 != null : !this$data1.equals(other$data1)) return false;
        final java.lang.Object this$data2 = this.getData2();
        final java.lang.Object other$data2 = other.getData2();
        if (this$data2 == null ? other$data2 != null : !this$data2.equals(other$data2)) return false;
        final java.lang.Object this$data3 = this.getData3();
        final java.lang.Object other$data3 = other.getData3();
        if (this$data3 == null ? other$data3 != null : !this$data3.equals(other$data3)) return false;
        final java.lang.Object this$data4 = this.getData4();
        final java.lang.Object other$data4 = other.getData4();
        if (this$data4 == null ? other$data4 != null : !this$data4.equals(other$data4)) return false;
        final java.lang.Object this$data5 = this.getData5();
        final java.lang.Object other$data5 = other.getData5();
        if (this$data5 == null ? other$data5 != null : !this$data5.equals(other$data5)) return false;
        final java.lang.Object this$data6 = this.getData6();
        final java.lang.Object other$data6 = other.getData6();
        if (this$data6 == null ? other$data6 != null : !this$data6.equals(other$data6)) return false;
        final java.lang.Object this$data7 = this.getData7();
        final java.lang.Object other$data7 = other.getData7();
        if (this$data7 == null ? other$data7 != null : !this$data7.equals(other$data7)) return false;
        return true;
    }

    /**
     * Overridable hook used by equals; a subclass that adds fields would override it to return
     * true only for its own type.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof HomeRiskAuditWorkDataVo;
    }

    @java.lang.Override
    public int hashCode() {
        final int PRIME = 59;
        // Folds the fields in the same order equals checks them as result = result * 59 + hash,
        // using 43 for a null field, e.g. data1 = 2 with the rest null gives 1*59+2 = 61, then
        // 61*59+43 = 3642, and so on; int overflow simply wraps.
        int result = 1;
        final java.lang.Object $data1 = this.getData1();
        result = result * PRIME + ($data1 == null ? 43 : $data1.hashCode());
        final java.lang.Object $data2 = this.getData2();
        result = result * PRIME + ($data2 == null ? 43 : $data2.hashCode());
        final java.lang.Object $data3 = this.getData3();
        result = result * PRIME + ($data3 == null ? 43 : $data3.hashCode());
        final java.lang.Object $data4 = this.getData4();
        result = result * PRIME + ($data4 == null ? 43 : $data4.hashCode());
        final java.lang.Object $data5 = this.getData5();
        result = result * PRIME + ($data5 == null ? 43 : $data5.hashCode());
        final java.lang.Object $data6 = this.getData6();
        result = result * PRIME + ($data6 == null ? 43 : $data6.hashCode());
        final java.lang.Object $data7 = this.getData7();
        result = result * PRIME + ($data7 == null ? 43 : $data7.hashCode());
        return result;
    }
}
