/*
 * Serializable parameter type with no fields, so Lombok's equals treats any two instances as
 * equal.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class CStaffWorkExperienceParam implements Serializable {

    private static final long serialVersionUID = 1L;

}
