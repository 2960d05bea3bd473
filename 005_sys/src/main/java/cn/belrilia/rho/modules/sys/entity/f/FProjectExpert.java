/*
 * Maps f_project_expert with only its own id declared; all other columns come from BaseEntity.
 */
package cn.belrilia.rho.modules.sys.entity.f;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 三同时项目专家
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("f_project_expert")
public class FProjectExpert extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus on insert when null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
}
