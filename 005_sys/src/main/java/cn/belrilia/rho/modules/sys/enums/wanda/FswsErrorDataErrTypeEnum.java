/*
 * Defines the two error types of an error detail, each with an int code, a label and a code string
 * ending in a comma; Jackson writes each constant as an object.
 */
package cn.belrilia.rho.modules.sys.enums.wanda;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 异常明细：错误类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FswsErrorDataErrTypeEnum {
    FORMAT_ERROR(0, "数据格式错误", "0,"),
    EXCEPTION_ERROR(1, "数据异常", "1,"),
    ;

    private final int code;
    private final String name;
    private final String codeStr;

    public static String getName(Integer code) {
        // This check must come first: the loop compares code as an int, and unboxing null would
        // throw.
        if (code == null) {
            return null;
        }

        for (FswsErrorDataErrTypeEnum c : FswsErrorDataErrTypeEnum.values()) {
            if (c.getCode() == code) {
                return c.name;
            }
        }
        return null;
    }
}
