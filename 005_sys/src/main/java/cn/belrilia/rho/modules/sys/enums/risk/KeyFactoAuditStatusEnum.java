/*
 * Audit states coded 0 to 5; the constructor takes the code before the label, the reverse of the
 * sibling enums.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
public enum KeyFactoAuditStatusEnum {
    DRAFT(0, "草稿"),

    PASS(1, "已通过"),

    BACK(2, "被退回"),

    AUDIT(3,"待审核"),

    NOT_NEED_AUDIT(4,"无须审核"),

    CLOSED(5,"已终止");

    private final Integer code;

    private final String name;

    /**
     * No null check is needed here: equals against null is false for every constant, so null falls
     * through to the empty string.
     */
    public static String getName(Integer value) {
        for (KeyFactoAuditStatusEnum c : KeyFactoAuditStatusEnum.values()) {
            if (c.getCode().equals(value)) {
                return c.name;
            }
        }
        return "";
    }
}
