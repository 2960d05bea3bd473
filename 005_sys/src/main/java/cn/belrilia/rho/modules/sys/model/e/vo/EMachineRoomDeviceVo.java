/*
 * Carries one machine-room device as a flat serializable value object. It holds fields from a
 * device attribute table, fields from a parameter table, integer status, license and warning
 * codes, and a measurement date. Lombok @Data generates getters, setters, equals, hashCode and
 * toString from all fields, and the class has no other logic.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * All fields are wrapper or reference types, so any field that is never set stays null.
 */
@Data
public class EMachineRoomDeviceVo implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances still load after recompiling; changing it
     * makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5616595192595152321L;


    //----------设备属性表信息 开始------------
    /**
     * 唯一id
     */
    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 厂家
     */
    private String factory;

    /**
     * 使用部门名称
     */
    private String useDepartmentName;

    /**
     * 出厂日期
     */
    private Date productionDate;
    //------------------属性表信息 结束----------

    /**
     * 参数 设备状态
     */
    private Integer status;


    /**
     * 参数 证书状态(设备证书状态)
     */
    private Integer licenseStatus;


    /**
     * 证书状态类型
     */
    private Integer licenseStatusType;


    /**
     * 预警状态
     */
    private Integer warningStatus;


    /**
     * 类型
     */
    private Integer type;
    //----------参数表信息 开始 --------------------------------

    /**
     * 射线装置型号
     */
    private String rayModel;


    /**
     * 出厂编号
     */
    private String factoryNo;

    /**
     * 参数
     */
    private String parameters;


    /**
     * 源型号
     */
    private String sourceModel;


    /**
     * 封装名和封装牌号
     */
    private String sealName;

    /**
     * 有效度
     */
    private Float data1;

    /**
     * 有效数字
     */
    private Integer data2;

    //-----------------------参数表信息 结束 -----------------------------------------------


    /**
     * 检测日期
     */
    private Date measurementDate;
}
