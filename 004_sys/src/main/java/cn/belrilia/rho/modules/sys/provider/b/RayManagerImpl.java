/*
 * Adds and edits ray management records for remote Dubbo callers, returning the view the service
 * builds. Both methods are marked @Transactional, so the service's writes for one call run inside
 * a single Spring transaction.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;
import cn.belrilia.rho.modules.sys.provider.company.IRayManagerProvider;
import cn.belrilia.rho.modules.sys.service.b.IBRayManageService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@AllArgsConstructor
public class RayManagerImpl implements IRayManagerProvider {

    private final IBRayManageService rayManageService;


    @Override
    @Transactional
    public BRayManageVo add(BRayManageEditParam param) {
       return rayManageService.add(param);
    }

    @Override
    @Transactional
    public BRayManageVo edit(BRayManageEditParam param) {
        return rayManageService.edit(param);
    }

}
