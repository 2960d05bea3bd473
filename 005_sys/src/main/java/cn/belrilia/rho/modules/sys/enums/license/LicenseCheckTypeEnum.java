/*
 * Lists license check kinds, each with a six-digit code and a label. Unlike the neighbouring
 * enums, the code comes before the name in the constructor.
 */
package cn.belrilia.rho.modules.sys.enums.license;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>
 * 描述 ：证件校验类型 <br/>
 * </p>
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LicenseCheckTypeEnum {

    CHECK_UNIT("100101","医院基础信息校验"),

    CHECK_DEVICE("100201","设备校验"),

    CHECK_PLACE("100301","场所校验");

    private String code;
    private String name;
}
