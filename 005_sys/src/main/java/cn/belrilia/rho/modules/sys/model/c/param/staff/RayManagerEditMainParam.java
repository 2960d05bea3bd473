/*
 * Extends UserEditParam with a staff ID and a main-account type flag. The generated equals and
 * hashCode ignore the fields inherited from UserEditParam.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.io.Serializable;

import lombok.Data;

@Data
public class RayManagerEditMainParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 员工ID
     */
    private Long staffId;

    /**
     * 是否主账号
     */
    private Integer managerMainType;

}
