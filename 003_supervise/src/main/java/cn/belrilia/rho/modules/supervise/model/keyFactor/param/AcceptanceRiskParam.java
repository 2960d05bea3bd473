/*
 * Carries the input for recording a rectification acceptance: who accepted it, when, the result
 * and its materials.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

@Data
public class AcceptanceRiskParam {
  @ApiModelProperty(value = "整改验收记录id")
  private Long accId;

  @ApiModelProperty(value = "验收负责人姓名")
  private String acceptanceDirectorName;

  @ApiModelProperty(value = "验收时间")
  private LocalDate acceptanceDate;

  /**
   * Per its annotation, 1 means passed and 0 failed; nothing here rejects other values.
   */
  @ApiModelProperty(value = "验收结论（1-通过；0-不通过）")
  private Integer acceptanceResult;

  @ApiModelProperty(value = "验收相关资料")
  private String acceptanceFiles;

  @ApiModelProperty(value = "验收结论说明")
  private String acceptanceResultExplain;
}
