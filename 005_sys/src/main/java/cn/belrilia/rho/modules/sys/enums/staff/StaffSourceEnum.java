/*
 * Lists staff record sources as a label and an integer value, which the field comment calls the
 * database operation value; two-digit values share a one-digit value's leading digit, such as 21
 * to 23 with 2.
 */
package cn.belrilia.rho.modules.sys.enums.staff;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>员工来源 enum</p>
 **/
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum StaffSourceEnum {

    WAND("wanda同步",1),

    WAND_HC("wanda体检数据提取",11),
    WAND_DOSE("wanda个人剂量提取",12),

    UNIT("单位新增",2),
    UNIT_IMPORT("单位新增（导入）",21),
    UNIT_BIND_CONCAT("单位新增（绑定联系人）",22),
    UNIT_RELOCATION("单位新增（迁移）",23),

    HSE_TRAIN("培训同步",3),
    HSE_TRAIN_OFFLINE("培训同步_线下",31),

    ADMIN("监管新增",4),
    ADMIN_IMPORT("监管导入",41),
    ADMIN_IMPORT_OTHER("监管导入_其他方式",42),

    ;

    /**
     * 来源名称
     */
    private String name;

    /**
     * 来源数据库操作值
     */
    private Integer value;
}
