/*
 * Pairs each license status label with an Integer status from 0 to 3, and Jackson writes each
 * constant as an object.
 */
package cn.belrilia.rho.modules.sys.enums.license;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LicenseStatusEnum {
    WAIT_CONFIRM("待确认", 0),
    CONFIRMED("已确认", 1),
    RETURNED("已退回", 2),
    TERMINATED("已终止", 3);

    private String name;
    private Integer status;
}
