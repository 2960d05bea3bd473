/*
 * Tracks a source risk as unresolved (1), resolved (2) or stopped (3). getName maps a code to its
 * label and returns the empty string for null or unknown codes.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@Getter
@AllArgsConstructor
public enum SourceRiskStatusEnum {
    UN_RESOLVED("未化解", 1),
    RESOLVED("已化解", 2),
    STOPPED("已中止", 3),

    ;
    private final String name;
    private final Integer value;

    public static String getName(Integer value) {
        for (SourceRiskStatusEnum c : SourceRiskStatusEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.getName();
            }
        }
        return "";
    }
}
