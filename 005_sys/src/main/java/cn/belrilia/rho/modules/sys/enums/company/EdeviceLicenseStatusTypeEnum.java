/*
 * Enumerates license verification states, from none and normal to expiring soon and expired, as an
 * integer value and a label that Jackson writes out as an object.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum EdeviceLicenseStatusTypeEnum {

  NONE(0, "无"),
  NORMAL(1, "正常"),
  DUE_SOON(2, "校验即将到期"),
  OVER_DUE(3, "校验已过期");

  private Integer value;
  private String name;
}
