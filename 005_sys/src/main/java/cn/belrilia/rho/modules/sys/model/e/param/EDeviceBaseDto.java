/*
 * Flat serializable carrier of a device's base data: identity, factory details, status and type
 * codes, its location's id and name, and license, warning and department fields.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class EDeviceBaseDto implements Serializable {
    /**
     * Explicit version id; changing it breaks reading back instances serialized under the old
     * value.
     */
    private static final long serialVersionUID = 9222711131300882818L;

    private Long id;

    private String name;

    private String factoryNo;

    private String factory;

    private Integer status;

    private Integer type;

    private String useTo;

    private Long locationId;

    private String locationName;

    /**
     * 办证状态
     */
    private Integer licenseStatus;

    private Integer licenseStatusType;

    /**
     * 预警状态
     */
    private Integer warningStatus;

    /**
     * 使用部门
     */
    private String useDepartmentId;

}
