/*
 * Paged query for one self-check's change log; bean validation rejects a request whose id is
 * missing, and equals and hashCode include PageParam's fields because callSuper is true.
 */
package cn.belrilia.rho.modules.sys.model.g.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 安全装置及警示标识自检修改日志查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GSafetyDeviceSelfCheckLogListParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 自检id
     */
    @NotNull(message = "自检id不能为空")
    private Long id;
}
