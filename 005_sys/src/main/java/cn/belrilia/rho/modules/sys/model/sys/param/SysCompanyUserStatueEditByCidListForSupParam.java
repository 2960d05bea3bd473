/*
 * Pairs the ids inherited from IdsParam with one status value, so a single request can change the
 * status of several records at once.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.IdsParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 列表状态编辑参数
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class SysCompanyUserStatueEditByCidListForSupParam extends IdsParam {
    /**
     * Bean Validation reports a null status with this message, but any non-null integer passes
     * because no range is declared.
     */
    @NotNull(message = "状态不能为空")
    private Integer isForbidden;
}
