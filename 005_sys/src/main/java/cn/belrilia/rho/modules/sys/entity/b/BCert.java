/*
 * Maps one row of the b_cert table through MyBatis-Plus: a medical institution's certificate
 * number, its validity window from beginDate to endDate, and its last and next on-site
 * verification times, plus the sync time and source-record id of imported data. Lombok generates
 * getters, chained setters that return this, toString, and equals/hashCode that leave BaseEntity's
 * inherited fields out of the comparison.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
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
 * B证
 * </p>
 *
 **/
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("b_cert")
public class BCert extends BaseEntity implements Serializable {

    /**
     * Explicit serial version, so serialized instances stay readable for as long as this value is
     * left unchanged.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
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
     * 医疗机构代码
     */
    @TableField("cid")
    private Long cid;
    /**
     * 医疗机构名称
     */
    @TableField("name")
    private String name;
    /**
     * 证号
     */
    @TableField("cert_no")
    private String certNo;
    /**
     * 有效期起始
     */
    @TableField("begin_date")
    private LocalDateTime beginDate;
    /**
     * 有效期至
     */
    @TableField("end_date")
    private LocalDateTime endDate;
    /**
     * 最后1次现场核实时间
     */
    @TableField("last_verification_date")
    private LocalDateTime lastVerificationDate;
    /**
     * 下次现场核实时间
     */
    @TableField("next_verification_date")
    private LocalDateTime nextVerificationDate;
    /**
     * 备注
     */
    @TableField("r")
    private String r;
    /**
     * 数据源头
     */
    @TableField("source")
    private Integer source;

}
