/*
 * Durations in seconds, held as Long and serialised by Jackson as objects with time and name.
 */
package cn.belrilia.rho.modules.sys.enums;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 时间常量（秒）
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RhoTimeEnum {

    /**
     * Only the last multiplication is long: 30*24*60 is 43200 as an int, and times 60L gives
     * 2592000.
     */
    SECOND_OF_30_DAY(30 * 24 * 60 * 60L, "30天的秒数"),
    SECOND_OF_90_DAY(90 * 24 * 60 * 60L, "90天的秒数"),
    SECOND_OF_240_DAY(240 * 24 * 60 * 60L, "240天的秒数");

    private final Long time;
    private final String name;
}
