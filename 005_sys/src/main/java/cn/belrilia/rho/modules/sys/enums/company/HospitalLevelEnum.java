/*
 * Maps each hospital grade to a numeric code and a Chinese label, which Jackson writes out as an
 * object holding both values.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 医院等级信息值
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum HospitalLevelEnum {

    /**
     * 一级及以下
     */
    FIRST_LEVEL_AND_BELOW(105005, "一级及以下"),

    /**
     * 二级/乙等
     */
    ER_YI(105004, "二乙"),

    /**
     * 二级/甲等
     */
    ER_JIA(105003, "二甲"),

    /**
     * 三级/乙等
     */
    SAN_YI(105002, "三乙"),

    /**
     * 三级/甲等
     */
    SAN_JIA(105001, "三甲");

    /**
     * Codes fall as the grade rises: SAN_JIA is 105001 and FIRST_LEVEL_AND_BELOW is 105005.
     */
    private Integer value;
    private String name;

}
