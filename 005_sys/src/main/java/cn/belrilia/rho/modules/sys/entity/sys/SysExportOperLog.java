/*
 * MyBatis-Plus entity for table sys_export_oper_log. It records who ran an export, by operator id,
 * name and account, along with the IP and request URI and an integer business type.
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
 * 导出操作日志
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_export_oper_log")
public class SysExportOperLog extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus assigns this on insert if it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 业务类型
     */
    private Integer businessType;

    /**
     * 操作人id
     */
    private Long operatorId;

    /**
     * 操作人姓名
     */
    private String operatorName;

    /**
     * 操作人账号
     */
    private String username;

    /**
     * 操作ip
     */
    private String ip;

    /**
     * 请求地址
     */
    private String uri;
}
