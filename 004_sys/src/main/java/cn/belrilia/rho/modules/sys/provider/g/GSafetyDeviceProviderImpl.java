/*
 * Dubbo and Spring service that returns one safety-device self-check view by id, passing the id
 * unchanged inside the class-level read-only transaction.
 */
package cn.belrilia.rho.modules.sys.provider.g;

import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.service.g.IGSafetyDeviceService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@RequiredArgsConstructor
@Service
@DubboService
@Transactional(
        readOnly = true
)
public class GSafetyDeviceProviderImpl implements IGSafetyDeviceProvider {
    private final IGSafetyDeviceService safetyDeviceService;
    @Override
    public GSafetyDeviceSelfCheckOneVo getOneById(Long id) {
        return safetyDeviceService.getOneById(id);
    }
}
