/*
 * Maps one row of sys_change_log: which record (dataId in tableName) and which field changed, its
 * value before and after, a text description, the operation and who made it when.
 * DataChangeRecorderServiceImpl sets id, batchCode, userId, username, editTime and isValid itself
 * when saving.
 */
package cn.belrilia.rho.core.framework.mybatis;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 变更记录表: one row per changed column of one saved record; the rows of one save share a
 * batchCode.
 */
@Data
@TableName("sys_change_log")
public class SysChangeLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned from IdWorker by the recorder before the insert.
     */
    @TableId
    private Long id;

    @ApiModelProperty("批次号(同一次保存)")
    private Long batchCode;

    @ApiModelProperty("数据id")
    private Long dataId;

    @ApiModelProperty("表名")
    private String tableName;

    @ApiModelProperty("字段属性名")
    private String fieldName;

    /**
     * Bound to the field_value column by the recorder's insert.
     */
    @ApiModelProperty("字段列名")
    private String fieldValue;

    @ApiModelProperty("修改前的值")
    private String beforeValue;

    @ApiModelProperty("修改后的值")
    private String afterValue;

    @ApiModelProperty("变更内容")
    private String content;

    @ApiModelProperty("操作类型(insert/update/delete)")
    private String operation;

    @ApiModelProperty("操作人id")
    private Long userId;

    @ApiModelProperty("操作人账号")
    private String username;

    @ApiModelProperty("操作时间")
    private LocalDateTime editTime;

    @ApiModelProperty("是否有效")
    private Integer isValid;
}
