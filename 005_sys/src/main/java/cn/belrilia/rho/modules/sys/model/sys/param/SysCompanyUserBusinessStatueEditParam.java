/*
 * Request object for changing the business status of the company identified by cid. Validation
 * rejects a null cid or status, but no range is imposed on the Integer status here.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyUserBusinessStatueEditParam extends UserEditParam {

    private static final long serialVersionUID = 3055226672737277076L;
    /**
     * cid
     */
    @NotNull(message = "cid不能为空")
    private Long cid;

    /**
     * 营业状态
     */
    @NotNull(message = "营业状态不能为空")
    private Integer businessStatus;
}
