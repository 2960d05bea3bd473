/*
 * Serializable value object for a source entry whose person in charge carries the framework's name
 * desensitization annotation; Lombok generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 非密封放射源
 */
@Data
@EqualsAndHashCode
public class EDeviceSourceVo implements Serializable {
    /**
     * measurementDate is a mutable java.util.Date, and Lombok's getter and setter pass the same
     * reference, so changing a returned date alters this object and its hash.
     */
    private static final long serialVersionUID = 2740196547531686105L;
    /**
     * 唯一标识id
     */
    private Long id;

    /**
     * 设备id
     */
    private Long did;

    /**
     * 核素(字典类型)
     */
    private String model;

    /**
     * 诊疗类型
     */
    private String diagnosisType;

    /**
     * 安装责任人
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String personInCharge;

    private String sourceName;

    /**
     * 活度
     */
    private Float data1;

    /**
     * 装机数量
     */
    private Integer data2;

    /**
     * 测量日期
     */
    private Date measurementDate;

    /**
     * 表面污染检测结果
     */
    private String sealFactory;
}
