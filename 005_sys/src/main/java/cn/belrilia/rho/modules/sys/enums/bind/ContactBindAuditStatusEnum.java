/*
 * Enumerates contact-binding audit states, each an integer code and a display label, which Jackson
 * writes out as an object with both fields; getName maps a code back to its label.
 */
package cn.belrilia.rho.modules.sys.enums.bind;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 联系方式绑定审核状态 枚举
 *
 */
@AllArgsConstructor
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ContactBindAuditStatusEnum {

    NOT_NEED_AUDIT(0,"无须审核"),
    PASS(1,"通过"),
    BACK(2,"退回"),
    AUDIT(3,"-"),
    UNBIND(4,"解绑"),
    END(5,"审核终止");

    private final Integer code;
    private final String name;

    /**
     * 通过code获取名称
     */
    public static String getName(Integer code){
        for(ContactBindAuditStatusEnum c : ContactBindAuditStatusEnum.values()){
            // Because the comparison is called on the constant's code, a null code matches
            // nothing, so null and unknown codes both fall through to the empty string.
            if(c.getCode().equals(code)){
                return c.getName();
            }
        }
        return "";
    }

}
