/*
 * Plain serializable value object for protective equipment records; Lombok generates accessors,
 * equals, hashCode and toString from the fields, so it carries no logic.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash use every instance field, id included; changing any field changes the hash, so
 * don't change instances that are held in hash-based sets.
 */
@Data
@EqualsAndHashCode
public class EDeviceProtectEqVo implements Serializable {
    private static final long serialVersionUID = 1220885590800351684L;

    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 生产编号
     */
    private String factoryNo;

    /**
     * 生产厂家
     */
    private String factory;

    /**
     * 单机使用状态
     */
    private Integer status;

    /**
     * 设备种类
     */
    private Integer type;

    /**
     * 使用许可证状态等级
     */
    private Integer licenseStatus;

    private Integer licenseStatusType;

    /**
     * 型号
     */
    private String model;

    /**
     * 检测日期
     */
    private LocalDate testingDate;

    /**
     * 检测结果
     */
    private Integer testingResult;

    /**
     * 设备提醒状态
     */
    private Integer warningStatus;
}
