/*
 * Serializable value object describing a ray device, with Lombok-generated accessors, equals,
 * hashCode and toString and no other logic.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * category and categoryName are separate plain fields, and nothing here keeps the name in step
 * with the category value, so whoever fills the object must set both.
 */
@Data
@EqualsAndHashCode
public class EDeviceRayVo implements Serializable {
    /**
     * Because serialVersionUID is fixed, streams written before fields were added or removed still
     * deserialize; fields that are absent from the stream are left null.
     */
    private static final long serialVersionUID = -3471711854293430054L;
    private Long id;

    /**
     * 设备id
     */
    private Long did;

    /**
     * 设备种类（字典类型）
     */
    private Long category;

    /**
     * 设备种类（名称）
     */
    private String categoryName;

    /**
     * 移动类型
     */
    private Integer mobilityType;

    /**
     * 是否床边：0=否，1=是
     */
    private Integer isBedside;

    /**
     * 诊疗类型
     */
    private String diagnosisType;

    /**
     * 型号
     */
    private String model;

    /**
     * 辐射泄露
     */
    private String parameters;

    /**
     * 高压发生器灯
     */
    private Integer bulbNum;

    /**
     * 检测种类
     */
    private Integer checkType;

    /**
     * 生产日期
     */
    private Date productionDate;

    /**
     * 装机单位
     */
    private String installationUnit;

    /**
     * 安装责任人
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String personInCharge;

    private String sourceName;
}
