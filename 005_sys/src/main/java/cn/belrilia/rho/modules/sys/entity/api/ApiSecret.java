/*
 * Maps api_secret rows, each pairing an application id with its secret string; everything else
 * comes from BaseEntity.
 */
package cn.belrilia.rho.modules.sys.entity.api;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 接口管理和加密关联表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_secret")
public class ApiSecret extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates a null id on insert under ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 应用id
     */
    private String appId;

    /**
     * 应用密钥
     */
    private String appSecret;
}
