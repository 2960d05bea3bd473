/*
 * Stores one fixed moment used as the special time point for risk handling, with a note that it
 * may change yearly and is currently the trial-run time.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 风险特殊时间点
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RiskTimePointEnum {
    SPECIAL_TIME(LocalDateTime.of(2025, 8, 14, 0, 0, 0), "风险特殊时间点，每年可能会变，目前是试运行时间"),

    ;
    private final LocalDateTime time;
    private final String des;

}
