package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * EDeviceRayDto
 *
 * 射线装置的Dto
 */
@Data
public class EDeviceRayDto implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -25325892996401421L;

    /**
     * 主键编号
     */
    private Long id;
    /**
     * 设备编号
     */
    private Long did;
    /**
     * 类别
     */
    private Long category;
    /**
     * 运动方式
     */
    private Integer mobilityType;
    /**
     * 是否床旁
     */
    private Integer isBedside;
    /**
     * 诊疗类型
     */
    private String diagnosisType;
    /**
     * 设备型号
     */
    private String model;
    /**
     * 参数
     */
    private String parameters;
    /**
     * 灯丝个数
     */
    private Integer bulbNum;
    /**
     * 拍摄方式
     */
    private Integer checkType;
    /**
     * 生产日期
     */
    private Date productionDate;
    /**
     * 安装单位
     */
    private String installationUnit;
    /**
     * 责任人
     */
    private String personInCharge;

}
