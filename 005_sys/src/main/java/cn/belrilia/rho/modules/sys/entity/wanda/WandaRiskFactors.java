/*
 * MyBatis-Plus entity for table wanda_risk_factors that maps a hazard-factor code, kept as a
 * string, to its name.
 */
package cn.belrilia.rho.modules.sys.entity.wanda;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 万达危害因素
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("wanda_risk_factors")
public class WandaRiskFactors extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this on insert when it is null, and equality includes BaseEntity's
     * fields.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 危害因素编码
     */
    private String code;

    /**
     * 危害因素名称
     */
    private String name;
}
