/*
 * License binding states 0, 1 and 2, with a lookup from value to name.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 设备绑定许可证状态
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum EdeviceLicenseStatusEnum {

    UNAUTHORIZED(0, "未授权"),
    AUTHORIZED(1, "已授权"),
    CANCELED(2, "已注销");

    private final Integer value;
    private final String name;

    /**
     * Scans values() in order. Null or an unknown value returns null, so callers must handle a
     * missing name.
     */
    public static String getNameByValue(Integer value) {
        for (EdeviceLicenseStatusEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
