/*
 * Holds the ray-device attributes of a device payload. Type and count codes are Integer,
 * descriptive text is String, and the production date is a java.util.Date. Each field may be null
 * because they are boxed or reference types with no constraint annotations. Lombok @Data generates
 * getters, setters, equals, hashCode and toString over every field.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ThirdDeviceRayDto implements Serializable {

    private static final long serialVersionUID = -8860356858714162063L;

    /**
     * 移动类型
     */
    private Integer mobilityType;

    /**
     * 是否床旁
     */
    private Integer isBedside;

    /**
     * 诊断类型
     */
    private String diagnosisType;

    /**
     * 设备型号
     */
    private String model;

    /**
     * 技术参数
     */
    private String parameters;

    /**
     * 球管数
     */
    private Integer bulbNum;

    /**
     * 检查类型
     */
    private Integer checkType;

    /**
     * 出厂日期
     */
    private Date productionDate;

    /**
     * 安装单位
     */
    private String installationUnit;

    /**
     * 负责人
     */
    private String personInCharge;

}
