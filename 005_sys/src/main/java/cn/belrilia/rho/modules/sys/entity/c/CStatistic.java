/*
 * Describes one row of the c_statistic table, which holds warning and case counts for one person
 * record, linked to a staff member and a base-info record by id. MyBatis-Plus maps it through
 * @TableName, @TableId and the explicit @TableField column names. Lombok @Data generates the
 * accessors, equals, hashCode and toString. @Accessors(chain = true) makes each setter return
 * this, so updates can be chained. The counts are Integer wrappers, so an unloaded or unset count
 * reads as null rather than 0.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description: C端员工记录统计
 */
@Data
@Accessors(chain = true)
@TableName("c_statistic")
public class CStatistic extends BaseEntity implements Serializable {
    /**
     * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId("id")
    private Long id;

    /**
     * 统计人id
     */
    @TableField(value = "cid")
    private Long cid;

    /**
     * 企业人员id
     */
    @TableField(value = "staff_id")
    private Long staffId;

    /**
     * 关联个人管理情况id
     */
    @TableField(value = "staff_base_info_id")
    private Long staffBaseInfoId;

    /**
     * 证件提醒数量
     */
    @TableField(value = "cert_warning")
    private Integer certWarning;

    /**
     * 体检预警数量
     */
    @TableField(value = "health_warning")
    private Integer healthWarning;

    /**
     * 累计预警剂量扣除数
     */
    @TableField(value = "dose_warning")
    private Integer doseWarning;

    /**
     * 重大剂量预警数
     */
    @TableField(value = "big_dose_warning")
    private Integer bigDoseWarning;

    /**
     * 年重大剂量预警数
     */
    @TableField(value = "big_year_dose_warning")
    private Integer bigYearDoseWarning;

    /**
     * 任职预警数量
     */
    @TableField(value = "training_warning")
    private Integer trainingWarning;

    /**
     * 在岗期间是否有职业禁忌证数量
     */
    @TableField(value = "if_occ_contraindication")
    private Integer ifOccContraindication;

    /**
     * 是否发生过稳定职业病数量
     */
    @TableField(value = "if_occ_disease")
    private Integer ifOccDisease;

    /**
     * 是否发生过疑似职业病数量
     */
    @TableField(value = "if_occ_disease_possible")
    private Integer ifOccDiseasePossible;
}
