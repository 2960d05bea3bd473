/*
 * Selects how license pushes are dated, adding a push-type code to HeadPageParam's inherited
 * fields.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.param;

import cn.belrilia.core.framework.model.HeadPageParam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ChangeLicensePushTypeParam extends HeadPageParam {
  @ApiModelProperty(value = "推送类型(1-以发证日期为准；2-以上一次校验日期为准)")
  private Integer pushType;
}
