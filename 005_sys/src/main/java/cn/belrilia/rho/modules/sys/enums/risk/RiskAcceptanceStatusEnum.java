/*
 * Acceptance status codes 0 to 3, whose labels match the first four entries of the record status
 * enum; that enum adds a stopped state at 4.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description: 风险验收状态
 */
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
public enum RiskAcceptanceStatusEnum {

    DRAFT("草稿", 0),
    PENDING_AUDIT("待审核",1),
    NO_RECTIFICATION("无需整改",2),
    FINISHED("完成",3),

    ;

    private final String name;

    private final Integer value;

    /**
     * getName(4) returns an empty string here, since this enum has no stopped state.
     */
    public static String getName(Integer value) {
        for (RiskAcceptanceStatusEnum c : RiskAcceptanceStatusEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.name;
            }
        }
        return "";
    }
}
