/*
 * MyBatis-Plus entity for table sys_setting_table: one user's settings for one table, keyed by
 * user id and table code. It has a display name, and the settings themselves are held as one
 * string in data.
 */
package cn.belrilia.rho.modules.sys.entity.sys;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户表格设置
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_setting_table")
public class SysSettingTable extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this on insert when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 表格编码
     */
    private String tableCode;

    /**
     * 表格名称
     */
    private String tableName;

    /**
     * 设置数据
     */
    private String data;
}
