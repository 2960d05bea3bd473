/*
 * Holds the business unit ID used to list that unit's addresses, with Lombok-generated accessors,
 * equals and hashCode over that single field.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 地址
 * </p>
 *
 */
@Data
@EqualsAndHashCode()
public class BCompanyAddressListParam implements Serializable {
    private static final long serialVersionUID=1L;
    /** 业务单位ID */
    private Long cid;
}
