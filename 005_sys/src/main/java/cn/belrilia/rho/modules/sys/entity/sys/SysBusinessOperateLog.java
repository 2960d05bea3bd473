package cn.belrilia.rho.modules.sys.entity.sys;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 业务操作记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_business_operate_log")
public class SysBusinessOperateLog extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 模块
     */
    private Integer module;

    /**
     * 业务id
     */
    private Long businessId;

    /**
     * 操作类型
     */
    private Integer type;

    /**
     * 操作人
     */
    private String operator;

    /**
     * 操作人单位
     */
    private String operatorCompanyName;

    /**
     * 原因
     */
    private String reason;
}
