/*
 * Maps one row of the b_org table to a MyBatis-Plus entity that holds an organisation's county,
 * sub-county and parent ids, its name, its cascade id and name paths, and its last edit time.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Lombok generates the accessors, and each setter returns this so calls can chain; equals and
 * hashCode use only the fields declared here, not those inherited from BaseEntity.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("b_org")
public class BOrg extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id")
    private Long id;

    /**
     * 县（市/区）ID
     */
    @TableField(value = "cid")
    private Long cid;

    /**
     * 县级以下组织ID或类型
     */
    @TableField(value = "sub_cid")
    private Long subCid;

    /**
     * 上级组织ID
     */
    @TableField(value = "pid")
    private Long pid;

    /**
     * 名称
     */
    @TableField(value = "name")
    private String name;

    /**
     * 级联id
     */
    @TableField(value = "cascade_id")
    private String cascadeId;

    /**
     * 级联名称
     */
    @TableField(value = "cascade_name")
    private String cascadeName;

    /**
     * 最后一次修改时间
     */
    private LocalDateTime editTime;

}
