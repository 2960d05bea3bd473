/*
 * Serializable parameter type with no fields, so Lombok's generated equals, hashCode and toString
 * compare and print nothing.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 厂商证书同步
 *
 */
@Data
@Accessors(chain = true)
public class CompanyCertSyncParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
