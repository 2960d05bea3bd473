/*
 * Adds a required status to the single id from IdParam; equality includes that inherited id, and
 * setIsForbidden returns this so calls can be chained.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.IdParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 供应商用户管理模块
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class SysCompanyUserStatueEditForSupParam extends IdParam {
    private static final long serialVersionUID = 3055226672737277076L;

    /**
     * A null status fails validation, but any integer value is accepted because no allowed range
     * is declared here.
     */
    @NotNull
    private Integer isForbidden;
}
