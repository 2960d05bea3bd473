/*
 * Stored column layout of one table for one user, identified by user id and tableCode. The columns
 * are held as one comma-separated string.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 表头设置
 */
@Data
public class SysSettingTableVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 所属用户 */
    private Long userId;

    /** 表code */
    private String tableCode;

    /** 表名称 */
    private String tableName;

    /** 表头数据（逗号分隔的列名） */
    private String data;
}
