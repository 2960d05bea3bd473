/*
 * Device returned to a third-party query. It repeats the fields of ThirdDeviceBaseDto except
 * useDepartmentId and carries no validation annotations.
 */
package cn.belrilia.rho.modules.sys.model.third.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方查询设备结果
 */
@Data
public class ThirdDeviceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 机构唯一编码 */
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
}
