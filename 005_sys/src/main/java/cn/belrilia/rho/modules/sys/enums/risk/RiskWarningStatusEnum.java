/*
 * Codes the warning levels, from none (0) through first, yellow and red warnings to law
 * enforcement (4). getName turns a code into its label, and two predicates split the levels into
 * disjoint groups.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@Getter
@AllArgsConstructor
public enum RiskWarningStatusEnum {

    NONE("无", 0),
    FIRST("首次预警", 1),
    YELLOW("黄色预警", 2),
    RED("红色预警", 3),
    ACTIVATE_LAW("启动执法", 4),
    ;
    private String name;
    private Integer value;

    public static String getName(Integer value) {
        for (RiskWarningStatusEnum c : RiskWarningStatusEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.getName();
            }
        }
        return "";
    }

    /**
     * True only for RED (3) and ACTIVATE_LAW (4); null, NONE and the other levels give false.
     */
    public static boolean isExpiredStatus(Integer status) {
        return RiskWarningStatusEnum.RED.getValue().equals(status) || RiskWarningStatusEnum.ACTIVATE_LAW.getValue().equals(status);
    }

    /**
     * True only for FIRST (1) and YELLOW (2), so no code satisfies both this and isExpiredStatus.
     */
    public static boolean isExpiryDate(Integer status) {
        return RiskWarningStatusEnum.FIRST.getValue().equals(status) || RiskWarningStatusEnum.YELLOW.getValue().equals(status);
    }
}
