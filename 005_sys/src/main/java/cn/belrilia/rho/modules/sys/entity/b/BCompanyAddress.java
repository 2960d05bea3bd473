/*
 * Maps a company's practice address in b_company_address, with an area, the detailed address and a
 * main-address flag. level is marked exist = false, so MyBatis-Plus neither reads nor writes it,
 * and code that needs it must set it itself.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 单位执业地址
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("b_company_address")
public class BCompanyAddress extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this id on insert when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 地址名称
     */
    private String name;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 是否主地址：0否 1是
     */
    private Integer isMain;

    /**
     * 区域层级（非数据库字段）
     */
    @TableField(exist = false)
    private Integer level;
}
