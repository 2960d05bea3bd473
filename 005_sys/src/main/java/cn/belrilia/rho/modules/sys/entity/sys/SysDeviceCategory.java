/*
 * Maps one row of the sys_device_category table to a serializable Lombok data object that
 * MyBatis-Plus reads and writes, with generated getters, setters, equals and hashCode.
 */
package cn.belrilia.rho.modules.sys.entity.sys;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * @desc category class
 */
@Data
@TableName(value = "sys_device_category")
public class SysDeviceCategory implements Serializable {

    private static final long serialVersionUID = 9047929927976141498L;

    /**
     * Primary key; no id type is given here, so the global MyBatis-Plus id setting applies.
     */
    @TableId
    private Long id;

    private Long pid;

    private Integer level;

    private String level1;

    private Long level1Id;

    private String level2;

    private Long level2Id;

    private String level3;

    private Long level3Id;
}
