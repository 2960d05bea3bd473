/*
 * Licence status constants, 1 for normal and 0 for closed, each serialised by Jackson as an object
 * with its value and name.
 */
package cn.belrilia.rho.modules.sys.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 行业许可证状态
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CompanyLicenceStatusEnum {

    NORMAL(1, "正常"),
    CLOSE(0, "关闭");

    private final Integer value;
    private final String name;
}
