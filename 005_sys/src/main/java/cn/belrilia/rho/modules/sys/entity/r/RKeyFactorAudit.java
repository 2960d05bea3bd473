/*
 * MyBatis-Plus entity for table r_key_factor_audit: an audit record for a unit, with copies of the
 * unit's name and address. It points at the audited item through type and businessId. It does not
 * extend BaseEntity, so it declares its own audit columns, and Lombok's equals covers every
 * declared field.
 */
package cn.belrilia.rho.modules.sys.entity.r;


import lombok.experimental.Accessors;
import java.util.Date;
import io.swagger.annotations.ApiModelProperty;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 关键因素画像审核
 */
@Data
@Accessors(chain = true)
@TableName("r_key_factor_audit")
public class RKeyFactorAudit implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 单位地址
     */
    private String companyAddress;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 审核状态
     */
    private Integer status;

    /**
     * 业务id
     */
    private Long businessId;

    /**
     * These fill markers ask MyBatis-Plus's meta-object handler to populate the fields. Creator,
     * creation time and validity are filled on insert only. The two update fields are filled on
     * insert and on every update.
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
