/*
 * Device and source type codes 1 to 4, with a name lookup and an existence check built on it.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 设备类型（1-射线装置；2-非密封放射性核素；3-密封放射源；4-含密封源装置）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum EdeviceTypeEnum {

    DEVICE_RAY(1, "射线装置"),
    SOURCE_NON_SEALED(2, "非密封放射性核素"),
    SOURCE_SEALED(3, "密封放射源"),
    DEVICE_SOURCE(4, "含密封源装置");

    private final Integer value;
    private final String name;

    public static String getName(Integer value) {
        for (EdeviceTypeEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * This works because every constant has a non-null name, so getName returns null only on a
     * miss. isExist(4) is true; isExist(5) and isExist(null) are false.
     */
    public static boolean isExist(Integer value) {
        return getName(value) != null;
    }
}
