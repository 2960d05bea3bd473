/*
 * Paging query parameters for choosing staff, filtered by owning organisation, ifRaManager, post
 * status and staff type, with setters returning this for chaining.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class StaffChooseListPageParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 所属机构
     */
    private Long orgId;

    private Integer ifRaManager;

    private Integer postStatus;

    private Integer staffType;

}
