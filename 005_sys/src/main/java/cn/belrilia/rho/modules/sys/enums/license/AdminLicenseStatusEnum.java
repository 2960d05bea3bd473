/*
 * Two-state license status, 0 for not permitted and 1 for permitted; Jackson writes each constant
 * as an object with status and name, not as the constant's name.
 */
package cn.belrilia.rho.modules.sys.enums.license;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 变更事项许可状态
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum AdminLicenseStatusEnum {

    NOT_PERMITTED(0, "未许可"),
    PERMITTED(1, "已许可");

    private final Integer status;
    private final String name;
}
