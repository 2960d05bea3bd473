/*
 * Paged query parameter that selects location check data by checkId; generated equals and hashCode
 * skip inherited paging fields.
 */
package cn.belrilia.rho.modules.sys.model.d.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 位置检测数据查询参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DLocationCheckDataQueryParam extends PageParam {

    private Long checkId;
}
