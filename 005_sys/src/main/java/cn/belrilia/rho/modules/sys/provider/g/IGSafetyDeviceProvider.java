/*
 * Contract for fetching one safety-device self-check view by id.
 */
package cn.belrilia.rho.modules.sys.provider.g;

import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;

public interface IGSafetyDeviceProvider {
    GSafetyDeviceSelfCheckOneVo getOneById(Long id);
}
