package cn.belrilia.rho.modules.sys.entity.r;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 关键因素画像审核
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("r_key_factor_audit")
public class RKeyFactorAudit extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 单位地址
     */
    private String companyAddress;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 审核状态
     */
    private Integer status;

    /**
     * 业务id
     */
    private Long businessId;
}
