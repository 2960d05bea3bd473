/*
 * Paging query parameter that adds beCid and staffBaseInfoId to the paging fields inherited from
 * PageParam.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff.relocation;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffRelocateLogQueryParam extends PageParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long beCid;

    private Long staffBaseInfoId;
}
