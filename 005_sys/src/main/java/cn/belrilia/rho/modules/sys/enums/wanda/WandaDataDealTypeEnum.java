/*
 * Defines three data handling types (ignore, normal, error) with codes 0 to 2. getName maps a code
 * to its label and returns null for a null or unmatched code.
 */
package cn.belrilia.rho.modules.sys.enums.wanda;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 数据处理类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum WandaDataDealTypeEnum {
    IGNORE("忽略", 0),
    NORMAL("正常", 1),
    ERROR("异常", 2),
    ;

    private final String name;
    private final int code;

    public static String getName(Integer code) {
        if (code == null) {
            return null;
        }

        for (WandaDataDealTypeEnum c : WandaDataDealTypeEnum.values()) {
            // Compares the unboxed value, so code 2 returns the ERROR label.
            if (c.getCode() == code) {
                return c.name;
            }
        }
        return null;
    }
}
