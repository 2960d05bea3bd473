/*
 * Paged query for online monitoring devices with no fields of its own; equals and hashCode include
 * PageParam's fields, because callSuper is true.
 */
package cn.belrilia.rho.modules.sys.model.m.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 在线监测设备列表查询参数（分页、区域）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OnlineMonitorDeviceParam extends PageParam {

    private static final long serialVersionUID = 1L;
}
