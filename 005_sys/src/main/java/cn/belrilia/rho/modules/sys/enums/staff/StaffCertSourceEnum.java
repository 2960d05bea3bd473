/*
 * Certificate data source with codes 0 and 1, plus a lookup from code to display name.
 */
package cn.belrilia.rho.modules.sys.enums.staff;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 证书数据来源：0技术员培训 1企业管理人员
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum StaffCertSourceEnum {

    TRAINING(0, "技术员培训"),
    HOSPITAL(1, "企业管理人员");

    private final Integer value;
    private final String name;

    /**
     * Returns the display name for 0 or 1, and null for any other code, including null.
     */
    public static String getName(Integer value) {
        for (StaffCertSourceEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
