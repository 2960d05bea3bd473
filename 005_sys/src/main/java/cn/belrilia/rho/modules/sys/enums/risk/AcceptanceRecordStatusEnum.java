/*
 * Status codes 0 to 4 for an acceptance record, each with a display label; unlike the sibling
 * enums it has no code-to-label lookup.
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
public enum AcceptanceRecordStatusEnum {
    DRAFT("草稿", 0),
    AUDIT("待审核",1),
    NO_NEED_RECTIFY("无需整改",2),
    DONE("完成",3),
    STOPPED("已中止",4),
    ;

    private String name;
    private Integer value;
}
