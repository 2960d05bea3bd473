/*
 * Acceptance verdict with PASS as 1 and FAIL as 0; Jackson writes each constant as an object
 * holding value and name.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 验收结论（1-通过；0-不通过）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum AcceptanceRecordResultEnum {

    PASS(1, "通过"),
    FAIL(0, "不通过");

    private final Integer value;
    private final String name;
}
