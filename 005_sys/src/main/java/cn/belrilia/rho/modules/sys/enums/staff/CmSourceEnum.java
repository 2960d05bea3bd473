/*
 * Lists conn team member record sources as a label and an integer value; three-digit values reuse
 * a one-digit value's leading digit, as 101 and 102 do with 1, and 201 and 202 with 2.
 */
package cn.belrilia.rho.modules.sys.enums.staff;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>conn team member 来源</p>
 **/
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CmSourceEnum {

    /**
     * 来源
     */
    WAND("wanda同步", 1),
    WAND_RHO("wanda同步(放射卫生在线录入)", 101),
    WAND_ZWY("wanda同步(职卫云录入)", 102),
    RHO("放射卫生在线", 2),
    RHO_ADMIN("监管手动添加", 201),
    RHO_IMPORT("监管导入", 202),
    CHECK_EXCEL("核对后的excel数据", 3),
    TRAINING("培训", 5),
    MANUAL("手动", 9),
    ;

    private String name;

    private Integer value;

}
