/*
 * Paging query parameter adding one staffBaseInfo id to PageParam; generated equals ignores
 * superclass paging fields.
 */
package cn.belrilia.rho.modules.sys.model.common.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LastInfoParam extends PageParam {

    private Long staffBaseInfo;


}
