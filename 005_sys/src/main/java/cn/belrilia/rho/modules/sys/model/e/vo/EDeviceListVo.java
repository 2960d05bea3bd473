/*
 * Holds one row of a device list as a flat Lombok @Data bean, so every field gets a getter, a
 * setter, equals, hashCode and toString, and the class can be serialized through Java
 * serialization.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备列表
 *
 *
 */
@Data
public class EDeviceListVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles, and changing
     * it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 5336779098791635520L;

    /**
     * Wrapper types such as Long and Integer let each field stay null when no value is set, rather
     * than defaulting to zero.
     */
    private Long id;

    /**
     * 产品名称
     */
    private String name;

    /**
     * 出厂编号
     */
    private String factoryNo;

    /**
     * 出厂厂商
     */
    private String factory;

    /**
     * 状态
     */
    private Integer status;

    /*
     * 分类
     */
    private Integer type;
    /**
     * 用途
     */
    private String useTo;

    /*
     * 所属位置Id
     */
    private Long locationId;

    /**
     * 所属位置
     */
    private String locationName;

    /**
     * 二维码
     */
    private String QR;

    /**
     * 专业号审核状态
     */
    private Integer licenseStatus;

    /**
     * 专业号审核状态类型
     */
    private Integer licenseStatusType;

    /**
     * 预警设置
     */
    private Integer warningStatus;

    /**
     * 信息完善
     */
    private Integer informationStatus;

    /**
     * 使用科室
     */
    private Long useDepartment;

    /**
     * 使用科室名称
     */
    private String useDepartmentName;

    /**
     * 数据来源
     */
    private Integer dataSource;
}
