/*
 * Maps b_cycle_license, a periodic license check for one device of a company in a given year.
 * Device and place names and numbers are stored on the row next to their ids. The row also carries
 * the certificate's dates, id, source id and source, a deduction expiry date, a data state, and
 * the license status, time and operator. Chain accessors make each setter return this, so calls
 * can be strung together.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 周期许可证（校验）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("b_cycle_license")
public class BCycleLicense extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus on insert if left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 设备类型
     */
    private Integer deviceType;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备编号
     */
    private String deviceNo;

    /**
     * 场所id
     */
    private Long placeId;

    /**
     * 场所名称
     */
    private String placeName;

    /**
     * 扣除到期日期
     */
    private LocalDate deductionExpiredDate;

    /**
     * 证书最后一次现场核实时间
     */
    private LocalDate certLastVerificationDate;

    /**
     * 证书有效期起始
     */
    private LocalDate certBeginDate;

    /**
     * 证书有效期至
     */
    private LocalDate certEndDate;

    /**
     * 证书id
     */
    private Long certId;

    /**
     * 证书原始数据id
     */
    private String certSourceId;

    /**
     * 证书数据源头
     */
    private Integer certSource;

    /**
     * 年份
     */
    private Integer year;

    /**
     * 数据状态
     */
    private Integer dataState;

    /**
     * 许可状态
     */
    private Integer adminLicenseStatus;

    /**
     * 许可时间
     */
    private LocalDateTime adminLicenseTime;

    /**
     * 许可操作人id
     */
    private Long adminLicenseId;
}
