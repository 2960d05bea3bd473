/*
 * Base device data pushed by a third party. uniqueCode ties the device to an institution and must
 * be non-blank. The id, name, factory details, status, type, purpose and department id are all
 * optional.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方推送设备：基础信息
 */
@Data
public class ThirdDeviceBaseDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 机构唯一编码（医疗机构执业许可证登记号） */
    @NotBlank(message = "唯一编码不能为空")
    private String uniqueCode;

    /** 设备名称 */
    private String name;

    /** 出厂编号 */
    private String factoryNo;

    /** 生产厂家 */
    private String factory;

    /** 状态 */
    private Integer status;

    /** 设备类型 */
    private Integer type;

    /** 用途 */
    private String useTo;

    /** 使用科室id */
    private Long useDepartmentId;
}
