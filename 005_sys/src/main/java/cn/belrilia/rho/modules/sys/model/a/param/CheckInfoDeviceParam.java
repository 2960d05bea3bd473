/*
 * Paging query parameters that add four optional integer filters to PageParam: checkStatus,
 * deviceStatus, deviceType and threeStatus; Lombok generates the accessors.
 */
package cn.belrilia.rho.modules.sys.model.a.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CheckInfoDeviceParam extends PageParam {
    private static final long serialVersionUID = 1L;

    private Integer checkStatus;

    private Integer deviceStatus;

    private Integer deviceType;

    private Integer threeStatus;
}
