/*
 * Carries a device's basic data for the outside equipment-repair business as a serializable bean.
 * Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 器械维修业务外部 设备基础实体
 */
@Data
public class EDeviceBaseVo implements Serializable {
    private static final long serialVersionUID = 1220885590800351684L;
    private Long id;

    private String name;

    private String factoryNo;

    private String factory;

    private Integer status;

    private Integer type;

    private String useTo;

    private Long locationId;

    private String locationName;

    private Integer licenseStatus;

    private Integer licenseStatusType;

    private Integer warningStatus;

    /**
     * The department id is a String, while locationId is a Long; each id sits beside a name field
     * for display.
     */
    private String useDepartmentId;

    private String useDepartmentName;

    private Integer dataSource;
}
