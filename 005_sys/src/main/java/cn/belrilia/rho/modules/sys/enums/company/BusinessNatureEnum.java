/*
 * Lists hospital grade levels as an integer value and a label, which Jackson writes as an object;
 * two-digit values put the tier first and the sub-grade second, so 22 is 二甲.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 医院等级 枚举
 */
@AllArgsConstructor
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum BusinessNatureEnum {

    FIRST_LEVEL_AND_BELOW(1,"一级及以下"),
    ER_YI(21,"二乙"),
    ER_JIA(22,"二甲"),
    SAN_YI(31,"三乙"),
    SAN_JIA(32,"三甲")
    ;

    private Integer value;
    private String name;

}
