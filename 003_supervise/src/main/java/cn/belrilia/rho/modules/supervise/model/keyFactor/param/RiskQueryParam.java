/*
 * Filters a query for individual risk records by ids, credit code, year, type, status, warning
 * level and suspension, adding them to HeadPageParam's fields.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.param;

import cn.belrilia.core.framework.model.HeadPageParam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class RiskQueryParam extends HeadPageParam {

  @ApiModelProperty("风险basicId")
  private Long basicId;

  @ApiModelProperty("sourceId")
  private Long sourceId;

  @ApiModelProperty("统一社会信用代码")
  private String creditCode;

  @ApiModelProperty("年份")
  private Integer year;

  @ApiModelProperty("风险类型 RiskTypeEnum")
  private Integer riskType;

  @ApiModelProperty("状态（1-未化解；2-已化解；3-已中止）")
  private Integer status;

  /**
   * Per its annotation, codes 11, 12 and 13 are sub-states of being unresolved, and 0 means none.
   */
  @ApiModelProperty(value = "未化解状态(0-无；11-待整改；12-待验收；13-已退回)")
  private Integer unresolvedType;

  @ApiModelProperty("预警状态（1-首次预警；2-黄色预警；3-红色预警；4-启动执法）")
  private Integer warningStatus;

  @ApiModelProperty(value = "包含暂停营业的医院（0-不包含暂停营业；1-包含暂停营业）")
  private Integer isConcludeSuspend;
}
