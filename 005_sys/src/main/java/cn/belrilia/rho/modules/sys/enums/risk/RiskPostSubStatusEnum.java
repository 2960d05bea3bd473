/*
 * Codes a staff member's post status as on post (0) or off post (1); Jackson writes each constant
 * as an object of name and value.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@Getter
@AllArgsConstructor
public enum RiskPostSubStatusEnum {

    ON_POST("在岗", 0),
    DT_POST("离岗", 1),
    ;
    private String name;
    private Integer value;
}
