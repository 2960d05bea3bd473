/*
 * Paged query parameters, with chained setters, for the change log of one liveness record; the
 * queried field is change_result unless a caller sets another.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class CompanyLivenessIChangeLogParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long livenessId;

    /**
     * 查询字段值
     */
    private String fieldValue = "change_result";
}
