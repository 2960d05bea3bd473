/*
 * Paged query for a device's details and its records; equals and hashCode cover only id, because
 * callSuper is false.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备详情及其各类记录 查询参数（分页取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EDeviceDetailParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备id
     */
    private Long id;
}
