/*
 * Paged post list with no fields of its own; paging and cid come from PageParam and fall outside
 * this class's equality.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位列表 查询参数（分页与 cid 取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PostQueryParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
