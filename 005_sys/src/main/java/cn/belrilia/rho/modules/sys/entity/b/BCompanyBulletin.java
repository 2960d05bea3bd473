/*
 * Maps b_company_bulletin entries, each a management rule or an operating procedure according to
 * type, pointing at an attached file by id. The field comments tie categoryCode to rules and name
 * to procedures, but the class itself does not enforce that.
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
 * 单位公告栏（管理制度、操作规程）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("b_company_bulletin")
public class BCompanyBulletin extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert when null, under ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 类型：1-管理制度；2-操作规程
     */
    private Integer type;

    /**
     * 管理制度种类
     */
    private Integer categoryCode;

    /**
     * 名称（操作规程）
     */
    private String name;

    /**
     * 附件id
     */
    private Long fileId;
}
