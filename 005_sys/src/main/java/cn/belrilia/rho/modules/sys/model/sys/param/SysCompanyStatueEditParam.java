/*
 * Carries a branch id and its new state for a company status change. Validation rejects null for
 * either; branchCid has no custom message, so the default one is reported.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyStatueEditParam extends UserEditParam {

    private static final long serialVersionUID = 1L;
    /**
     * 院区id
     */
    @NotNull
    private Long branchCid;

    /**
     * 状态
     */
    @NotNull(message = "状态不能为空")
    private Integer state;


}
