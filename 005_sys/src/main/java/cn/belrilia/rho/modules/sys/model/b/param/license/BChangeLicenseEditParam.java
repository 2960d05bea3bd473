/*
 * Serializable license-edit parameter that declares no fields, so Lombok's equals treats any two
 * instances as equal.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import java.io.Serializable;

import lombok.Data;

@Data
public class BChangeLicenseEditParam implements Serializable {
    private static final long serialVersionUID = 7812089742327715944L;
}
