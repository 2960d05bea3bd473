/*
 * Maps b_post, a named post with a type inside one company.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("b_post")
public class BPost extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null ids are filled with generated values on insert, per ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 岗位名称
     */
    private String name;

    /**
     * 所属单位id
     */
    private Long cid;

    /**
     * 岗位类型
     */
    private Integer type;
}
