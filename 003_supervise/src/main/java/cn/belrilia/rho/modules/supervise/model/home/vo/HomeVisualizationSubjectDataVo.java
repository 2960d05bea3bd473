/*
 * Holds five duty-completion counts and one shared total for the supervision dashboard, and turns
 * each count into a percentage string. Each rate getter ignores its stored field and recomputes
 * the value from its count and companyNum through count, so a value set on a rate field is never
 * returned by its getter.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * <p>主体数据</p>
 *
 */
@ApiModel(value = "监管端可视化首页：主体履责", description = "监管端可视化首页：主体履责")
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class HomeVisualizationSubjectDataVo extends HomeVisualizationBaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("职业健康体检（分子）")
    private Integer healthCheckNum;

    @ApiModelProperty("设备性能检测（分子）")
    private Integer devicePerformanceCheckNum;

    @ApiModelProperty("工作场所检测（分子）")
    private Integer workCheckNum;

    @ApiModelProperty("放射防护培训（分子）")
    private Integer radiationTrainingNum;

    @ApiModelProperty("个人剂量检测（分子）")
    private Integer doseCheckNum;

    /**
     * This is the shared denominator for all five rates; if it is null or zero, every rate reads
     * "-".
     */
    @ApiModelProperty("院区总数（分母）")
    private Integer companyNum;

    @ApiModelProperty("职业健康体检率")
    private String healthCheckRate;

    @ApiModelProperty("设备性能检测率")
    private String devicePerformanceCheckRate;

    @ApiModelProperty("工作场所检测率")
    private String workCheckRate;

    @ApiModelProperty("放射防护培训率）")
    private String radiationTrainingRate;

    @ApiModelProperty("个人剂量检测率）")
    private String doseCheckNumRate;

    public String getHealthCheckRate() {
        return count(healthCheckNum, companyNum);
    }
    public String getDevicePerformanceCheckRate() {
        return count(devicePerformanceCheckNum, companyNum);
    }
    public String getWorkCheckRate() {
        return count(workCheckNum, companyNum);
    }
    public String getRadiationTrainingRate() {
        return count(radiationTrainingNum, companyNum);
    }
    public String getDoseCheckNumRate() {
        return count(doseCheckNum, companyNum);
    }

    /**
     * For example, num1 3 and num2 4 give 0.75, formatted as "75.00%". The double cast stops
     * integer division, which would give 0.
     */
    private String count(Integer num1, Integer num2) {
        if (num1 == null || num2 == null || num2 == 0) {
            return "-";
        }

        // The percent format follows the default locale, so the symbol and separators can differ
        // between servers.
        NumberFormat nf =   NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format(num1 / (double)num2);
    }
}
