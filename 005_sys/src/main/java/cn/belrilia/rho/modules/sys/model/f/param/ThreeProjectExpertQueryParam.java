/*
 * Adds a detail id to the inherited paging fields. The generated equals and hashCode compare only
 * detailId, because callSuper is false.
 */
package cn.belrilia.rho.modules.sys.model.f.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class ThreeProjectExpertQueryParam extends PageParam {
    private Long detailId;

}
