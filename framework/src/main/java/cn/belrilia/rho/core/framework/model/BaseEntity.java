/*
 * Holds the five audit columns that entity classes inherit. The @TableField fill settings tell
 * MyBatis-Plus which columns the meta-object handler may set on insert only (creator, creation
 * time, validity flag) and which on both insert and update (modifier, modification time).
 */
package cn.belrilia.rho.core.framework.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * Audit columns shared by the entities; filled by InjectionMetaObjectHandler when left null.
 */
@Data
public abstract class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("创建人")
    @TableField(fill = FieldFill.INSERT)
    private Long createBy;

    @ApiModelProperty("创建时间")
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime createDate;

    @ApiModelProperty("修改人")
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Long updateBy;

    @ApiModelProperty("修改时间")
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateDate;

    @ApiModelProperty("是否有效(1有效 0无效)")
    @TableField(fill = FieldFill.INSERT)
    private Integer isValid;
}
