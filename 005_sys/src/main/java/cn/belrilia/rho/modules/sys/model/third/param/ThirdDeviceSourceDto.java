/*
 * Holds three strings (device type, diagnosis kind, person in charge) as a serializable value
 * object; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdDeviceSourceDto implements Serializable {

    /**
     * Pinned serialization version, so saved forms stay readable while the class is unchanged.
     */
    private static final long serialVersionUID = -7245646044077025243L;

    /**
     * 设备类型
     */
    private String model;

    /**
     * 诊断种类
     */
    private String diagnosisType;

    /**
     * 负责人
     */
    private String personInCharge;
}
