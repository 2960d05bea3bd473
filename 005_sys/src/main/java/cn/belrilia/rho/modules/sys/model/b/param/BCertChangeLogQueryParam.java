/*
 * Carries the certificate ID that filters a paged query of certificate change records, with paging
 * fields inherited and chainable setters that return this.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 证照修改记录查询参数
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class BCertChangeLogQueryParam extends PageParam implements Serializable {

    private static final long serialVersionUID=1L;

    /** 证照ID */
    private Long certId;
}
