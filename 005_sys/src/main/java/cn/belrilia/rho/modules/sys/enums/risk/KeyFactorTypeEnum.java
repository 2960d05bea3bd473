/*
 * Pairs each key factor type with an integer code and a display label, and maps a code back to its
 * label.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * Jackson writes each constant as an object with its code and name, not as the constant name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum KeyFactorTypeEnum {


    PPE_SELF_CHECK(1, "个人防护用品自检"),
    SD_SELF_CHECK(2, "安全装置和警示标识自检");

    /**
     * 获取指定code编码的名称，未匹配时返回空字符串
     *
     * @param value code编码
     */
    public static String getName(Integer value) {
        for (KeyFactorTypeEnum c : KeyFactorTypeEnum.values()) {
            // Unmatched codes, such as 3 or null, fall through to the empty string.
            if (c.getCode().equals(value)) {
                return c.getName();
            }
        }
        return "";
    }

    private final Integer code;
    private final String name;

    KeyFactorTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
