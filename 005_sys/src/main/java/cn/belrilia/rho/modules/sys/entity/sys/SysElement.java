/*
 * Maps one row of sys_element to a Lombok data object that MyBatis-Plus reads and writes. updateBy
 * is marked for automatic fill on both insert and update, so callers need not set it. isValid is
 * the logical-delete flag, so MyBatis-Plus turns deletes into updates of that column and adds a
 * filter on it to generated queries.
 */
package cn.belrilia.rho.modules.sys.entity.sys;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * @desc element class
 */
@Data
@TableName(value = "sys_element")
public class SysElement implements Serializable {

    private static final long serialVersionUID = -3416906895729790255L;

    /**
     * Primary key; the global MyBatis-Plus id setting applies.
     */
    @TableId
    private Long id;

    private String name;

    /**
     * 元素符号
     */
    private String symbol;

    private Integer protonNumber;

    private String neutrons;

    private String energyState;

    /**
     * 风险系数
     */
    private Float harmFactor;

    /**
     * 最后修改人id
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Long updateBy;

    /**
     * @desc 状态(逻辑删除标记)
     */
    @TableField(select = true)
    @TableLogic
    private Integer isValid;
}
