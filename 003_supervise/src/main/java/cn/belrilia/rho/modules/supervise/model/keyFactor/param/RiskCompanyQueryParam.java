/*
 * Filters a query for companies with risks by year, credit code, risk type, unresolved count and
 * resolution state.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.param;

import cn.belrilia.core.framework.model.HeadPageParam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

@Data
public class RiskCompanyQueryParam extends HeadPageParam {

  /**
   * Set to the current year when the object is built and hidden from the Swagger docs.
   */
  @ApiModelProperty(value = "年份",hidden = true)
  private Integer year = LocalDate.now().getYear();

  @ApiModelProperty("统一社会信用代码")
  private String creditCode;

  @ApiModelProperty("未化解风险数量")
  private Integer unresolvedNum;

  @ApiModelProperty("风险类型 RiskTypeEnum")
  private Integer riskType;

  @ApiModelProperty(value = "风险化解情况(0-未化解;1-已化解)")
  private Integer resolvedSituation;

  @ApiModelProperty(value = "仅佐证材料化解检测风险的医院(0-未勾选;1-勾选)")
  private Integer onlyEvidenceResolvedHospital;
}
