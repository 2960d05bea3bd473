/*
 * Enumerates radiation work operation types with an integer value and a label, where 11 is the
 * interventional type and 21 to 27 are diagnostic X-ray setups; getCodeByName maps a label back to
 * its value.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum EdeviceRayCheckTypeEnum {
  DEVICE_RAY(11, "介入放射学操作"),
  XRAY_DIFF_ROOM(21, "放射诊断学用X射线设备隔室透视、摄影"),
  XRAY_SAME_ROOM(22, "放射诊断学用X射线设备同室透视、摄影"),
  XRAY_TEETH(23, "口内牙片摄影"),
  CT_TEETH(24, "牙科全景体层摄影、口腔CT"),
  CT_BODY_SCAN(25, "CT体层扫描"),
  BEDSIDE_PHOTOGRAPHY(26, "床旁摄影"),
  ORTHOPEDIC_REDUCTION(27, "骨科复位等设备旁操作");

  private Integer value;
  private String name;

  public static Integer getCodeByName(String name) {
    for (EdeviceRayCheckTypeEnum item : values()) {
      // Matching is exact on the full label, so a null or slightly different label finds no
      // constant and the method returns null.
      if (item.name.equals(name)) {
        return item.value;
      }
    }
    return null;
  }
}
