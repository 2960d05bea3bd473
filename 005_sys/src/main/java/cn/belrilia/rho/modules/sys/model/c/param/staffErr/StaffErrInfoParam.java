/*
 * Paging parameter that adds staffBaseInfoId and cid to the fields inherited from PageParam.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staffErr;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffErrInfoParam extends PageParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long staffBaseInfoId;

    private Long cid;
}
