/*
 * Paged device query for license changes; deviceType is carried over from the device, and fileId
 * points to an import file that reports device numbers.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 许可变更 辐射装置查询参数（分页与 cid 取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BChangeLicenseDeviceParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 设备类型（由设备带出）
     */
    private Integer deviceType;

    /**
     * 导入文件id（反馈设备编号）
     */
    private Long fileId;
}
