/*
 * Adds a user id and a status to whatever UserEditParam carries; both are NotNull, so validation
 * fails when either is absent.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户状态编辑参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyUserStatueEditForComParam extends UserEditParam {
    private static final long serialVersionUID = 3055226672737277076L;

    @NotNull
    private Long userId;

    @NotNull
    private Integer isForbidden;
}
