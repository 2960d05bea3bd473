/*
 * Maps a c_health_check row that links a person by cid to a check date, a type, and a technician's
 * id and name. Its four count fields are not columns, so MyBatis-Plus never writes them, and they
 * hold only values that a query or caller fills in.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CHealthCheck
 * 健康体检表
 */
@Data
@TableName("c_health_check")
@EqualsAndHashCode(callSuper = true)
public class CHealthCheck extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    private Long cid;
    private Long techId;
    private String techName;
    private Integer type;
    private LocalDate checkDate;
    @TableField(exist = false)
    private Integer checkNum;

    /**
     * 疑似
     */
    @TableField(exist = false)
    private Integer suspectedDiseaseNum;
    @TableField(exist = false)
    private Integer contraindicationNum;
    @TableField(exist = false)
    private Integer needReCheckNum;

}
