/*
 * Adds no fields to PageParam; equality ignores the inherited paging and cid because callSuper is
 * false.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 放射工作人员列表 查询参数（分页与 cid 取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RayStaffQueryParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
