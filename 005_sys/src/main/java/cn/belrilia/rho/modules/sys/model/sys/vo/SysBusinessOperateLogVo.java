/*
 * One business operation log row for display. The reason field is free text for most types. After
 * a supporting file is uploaded it holds that file's id, and file carries the file details.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 业务操作日志
 */
@Data
public class SysBusinessOperateLogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    /** 模块 */
    private Integer module;

    /** 业务id */
    private Long businessId;

    /** 操作类型 SysBusinessOperateLogTypeEnum */
    private Integer type;

    /** 操作人 */
    private String operator;

    /** 操作人单位 */
    private String operatorCompanyName;

    /** 原因（上传支撑文件时为文件id） */
    private String reason;

    /** 支撑文件 */
    private SysFileVo file;

    /** 操作时间 */
    private LocalDateTime createDate;
}
