/*
 * Carries one area's risk-resolution counts for the current and previous week, and builds display
 * values from them when read. The two rate getters turn resolved and pushed counts into
 * two-decimal percentage text, or "-" when no rate exists. The chain getter compares those two
 * texts, and the rank weight reuses the current rate text. The rate, chain and weight getters
 * compute from the count fields rather than returning their own stored fields, so the counts must
 * be set before reading.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * description: 监管端可视化首页：风险化解-化解统计
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@ApiModel(value = "监管端可视化首页：风险化解-化解统计", description = "监管端可视化首页：风险化解-化解统计")
public class HomeVisualizationRiskDataVo extends HomeVisualizationBaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 区域id
     */
    @ApiModelProperty("区域id")
    private Long areaId;

    /**
     * 区域等级
     */
    @ApiModelProperty("区域等级")
    private Integer level;

    /**
     * 需化解风险院区数
     */
    @ApiModelProperty("需化解风险院区数")
    private Integer needCompanyNum;

    /**
     * 已化解风险院区数
     */
    @ApiModelProperty("已化解风险院区数")
    private Integer resolvedCompanyNum;

    /**
     * 未化解风险院区数
     */
    @ApiModelProperty("未化解风险院区数")
    private Integer unresolvedCompanyNum;

    /**
     * 推送风险数数
     */
    @ApiModelProperty("推送风险数数")
    private Integer risk;

    /**
     * 已化解风险数
     */
    @ApiModelProperty("已化解风险数")
    private Integer resolvedRiskNum;

    /**
     * 未化解风险数
     */
    @ApiModelProperty("未化解风险数")
    private Integer unresolvedRiskNum;

    /**
     * 推送风险数数
     */
    @ApiModelProperty("推送风险数数")
    private Integer lastWeekRisk;

    /**
     * 已化解风险数
     */
    @ApiModelProperty("已化解风险数")
    private Integer lastWeekResolvedRiskNum;

    /**
     * 未化解风险数
     */
    @ApiModelProperty("未化解风险数")
    private Integer lastWeekUnresolvedRiskNum;

    /**
     * 风险化解率
     */
    @ApiModelProperty("风险化解率")
    private String resolutionRate;


    /**
     * 风险化解率
     */
    @ApiModelProperty("风险化解率")
    private String lastWeekResolutionRate;

    /**
     * 环比
     */
    @ApiModelProperty("环比")
    private String chain;

    /**
     * 推送数量（推送至风险调度中心线索数）
     */
    @ApiModelProperty("推送数量（推送至风险调度中心线索数）")
    private Integer pushNum;

    /**
     * 风险化权重（排序用）
     */
    @ApiModelProperty("风险化权重（排序用）")
    private Double rankWeight;

    public String getResolutionRate() {
        // Null counts, or zero pushed risks, give "-" instead of dividing by zero; the chain and
        // weight getters test for this marker.
        if (null == resolvedRiskNum || null == risk || risk == 0) {
            return "-";
        }
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        // The percent format multiplies by 100 and keeps two decimals: 3 resolved of 4 pushed
        // gives 0.75, shown as 75.00%, and 1 of 3 shows as 33.33%.
        return nf.format((double) resolvedRiskNum / risk);
    }

    /**
     * Same calculation and "-" rule as the current rate, on last week's counts.
     */
    public String getLastWeekResolutionRate() {
        if (null == lastWeekResolvedRiskNum || null == lastWeekRisk || lastWeekRisk == 0) {
            return "-";
        }
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format((double) lastWeekResolvedRiskNum / lastWeekRisk);
    }

    public String getChain() {
        // If either week has no rate, the comparison has none either.
        if (StrUtil.equals("-", getResolutionRate()) || StrUtil.equals("-", getLastWeekResolutionRate())) {
            return "-";
        }
        String r1 = getResolutionRate();
        String r2 = getLastWeekResolutionRate();
        // A last-week rate of zero would be the divisor below, so it also yields "-".
        if (r2.equals("0.00%")) {
            return "-";
        }
        // Divides this week's rate text by last week's, and the quotient is formatted as a
        // two-decimal percentage like the rates.
        BigDecimal div = NumberUtil.div(r1, r2);
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format(div);
    }

    public Double getRankWeight() {
        final String rate = getResolutionRate();
        // A missing rate is weighted 0.0, so that area sorts as having no resolution.
        if (rate.equals("-") || StrUtil.isEmpty(rate)) {
            return 0.0;
        } else {
            // The weight is parsed from the formatted rate text, not recomputed from the counts.
            return NumberUtil.toBigDecimal(rate).doubleValue();
        }
    }

}
