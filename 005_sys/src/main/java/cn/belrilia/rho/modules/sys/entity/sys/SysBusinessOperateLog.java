/*
 * MyBatis-Plus entity for table sys_business_operate_log, with one entry per business operation.
 * It records the unit, the module and business id acted on, the operation type, the operator's
 * name and company as plain text, and a reason. It does not extend BaseEntity, so it declares its
 * own audit columns, and its setters chain.
 */
package cn.belrilia.rho.modules.sys.entity.sys;


import java.util.Date;
import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 业务操作记录
 */
@Data
@Accessors(chain = true)
@TableName("sys_business_operate_log")
public class SysBusinessOperateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 模块
     */
    private Integer module;

    /**
     * 业务id
     */
    private Long businessId;

    /**
     * 操作类型
     */
    private Integer type;

    /**
     * 操作人
     */
    private String operator;

    /**
     * 操作人单位
     */
    private String operatorCompanyName;

    /**
     * 原因
     */
    private String reason;

    /**
     * MyBatis-Plus's meta-object handler fills these five columns. Creator, creation time and
     * validity are set on insert. Updater and update time are set on insert and again on every
     * update.
     */
    @ApiModelProperty("创建人")
    @TableField(fill = FieldFill.INSERT)
    private Long createBy;

    @ApiModelProperty("创建时间")
    @TableField(fill = FieldFill.INSERT)
    private Date createDate;

    @ApiModelProperty("修改人")
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Long updateBy;

    @ApiModelProperty("修改时间")
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date updateDate;

    @ApiModelProperty("是否有效(1有效 0无效)")
    @TableField(fill = FieldFill.INSERT)
    private Integer isValid;
}
