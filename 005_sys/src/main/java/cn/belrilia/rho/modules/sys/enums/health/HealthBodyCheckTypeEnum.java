/*
 * Maps the physical-exam categories to a display name and a string code, and looks either one up;
 * the codes run 1, 2, 3 and then 5, with no constant for 4.
 */
package cn.belrilia.rho.modules.sys.enums.health;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 体检类别（1-上岗前 2-在岗期间 3-离岗时 5-离岗后）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum HealthBodyCheckTypeEnum {

    PRE_POST("上岗前", "1"),
    ON_POST("在岗期间", "2"),
    DT_ING_POST("离岗时", "3"),
    DT_POST("离岗后", "5");

    private final String name;
    private final String value;

    public static String getName(Integer value) {
        for (HealthBodyCheckTypeEnum item : values()) {
            // Converts the Integer with String.valueOf before comparing, so 3 matches DT_ING_POST;
            // a null argument becomes the text "null" and matches nothing.
            if (item.value.equals(String.valueOf(value))) {
                return item.name;
            }
        }
        // An unmatched code returns an empty string, not null.
        return "";
    }

    /**
     * Exact string match on the code, so " 1" or "01" is rejected, and a null argument yields
     * false.
     */
    public static boolean containValue(String value) {
        for (HealthBodyCheckTypeEnum item : values()) {
            if (item.value.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
