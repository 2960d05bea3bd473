/*
 * Paged query parameter that selects device check data by checkId; generated equals and hashCode
 * skip inherited paging fields.
 */
package cn.belrilia.rho.modules.sys.model.d.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备检测数据查询参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DDeviceCheckDataQueryParam extends PageParam {

    private Long checkId;
}
