/*
 * Unresolved-risk states: 0 means none, and the pending states use 11, 12 and 13, so the codes are
 * not contiguous and cannot serve as ordinal indexes.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 未化解状态(0-无；11-待整改；12-待验收；13-已退回)
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RiskUnresolvedTypeEnum {

    NONE(0, "无"),
    UN_RECTIFY(11, "待整改"),
    UN_ACCEPT(12, "待验收"),
    RETURNED(13, "已退回");

    private final Integer value;
    private final String name;
}
