/*
 * Maps one row of b_cert_change_log through MyBatis-Plus and records one certificate change event.
 * It holds the unit id, certificate number, change type, verification date, company name, unified
 * social credit code and the supervising organization's id and name, alongside the sync time,
 * source-record id and a numeric source marker. The id is a database auto-increment key, so the
 * database assigns it on insert and MyBatis-Plus writes it back to the object. Lombok supplies
 * getters, chained setters, toString, and equals/hashCode that skip BaseEntity's inherited fields.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * B证变更信息
 * </p>
 *
 **/
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("b_cert_change_log")
public class BCertChangeLog extends BaseEntity implements Serializable {

    /**
     * Explicit serial version, so serialized change-log instances stay readable for as long as
     * this value is left unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 单位id
     */
    @TableField("cid")
    private Long cid;
    /**
     * 同步时间
     */
    @TableField("sync_time")
    private LocalDateTime syncTime;
    /**
     * 原始数据库id
     */
    @TableField("source_id")
    private String sourceId;
    /**
     * 医疗机构编码
     */
    @TableField("medical_nucode")
    private String medicalNucode;
    /**
     * 统一社会信用代码
     */
    @TableField("credit_code")
    private String creditCode;
    /**
     * 公司名称
     */
    @TableField("company_name")
    private String companyName;
    /**
     * 核实日期
     */
    @TableField("verification_date")
    private LocalDateTime verificationDate;
    /**
     * 类型
     */
    @TableField("type")
    private String type;
    /**
     * 证号
     */
    @TableField("cert_no")
    private String certNo;
    /**
     * 监管机构ID
     */
    @TableField("supervisory_org_id")
    private Long supervisoryOrgId;
    /**
     * 监管机构
     */
    @TableField("supervisory_org_name")
    private String supervisoryOrgName;
    /**
     * 数据源头
     */
    @TableField("source")
    private Integer source;

}
