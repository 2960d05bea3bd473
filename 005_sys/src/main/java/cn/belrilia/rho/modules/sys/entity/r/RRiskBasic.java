/*
 * MyBatis-Plus entity for table r_risk_basic: a risk recorded for a unit and a year. It can be
 * tied to a third-party org and a business id, and it carries integer codes for type, category,
 * status, unresolved state, warning state and whether data produced it.
 */
package cn.belrilia.rho.modules.sys.entity.r;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 风险
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("r_risk_basic")
public class RRiskBasic extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this key on insert when it is null. Attachments are held in files as
     * one string column.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 第三方id
     */
    private Long thirdOrgId;

    /**
     * 业务id
     */
    private Long businessId;

    /**
     * 风险名称
     */
    private String name;

    /**
     * 风险类别
     */
    private Integer type;

    /**
     * 风险等级
     */
    private Integer category;

    /**
     * 年
     */
    private Integer year;

    /**
     * 描述
     */
    private String description;

    /**
     * 相关附件
     */
    private String files;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 未化解状态
     */
    private Integer unresolvedType;

    /**
     * 预警状态
     */
    private Integer warningStatus;

    /**
     * 是否通过数据生成
     */
    private Integer isGenerateByData;
}
