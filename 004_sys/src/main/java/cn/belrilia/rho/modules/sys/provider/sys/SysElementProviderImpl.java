/*
 * Exposes element data over Dubbo through a single pass-through method. That method hands the
 * neutron-by-proton query parameters unchanged to the element service and returns its list of
 * element views.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.param.SysElementListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysElementVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysElementService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SysElementProviderImpl implements ISysElementProvider {

    private final ISysElementService sysElementService;

    /**
     * 根据质子数获取中子及元素信息列表
     * @param param
     * @return
     */
    @Override
    public List<SysElementVo> listNeutronsByProton(SysElementListParam param) {
        return sysElementService.listNeutronsByProton(param);
    }

}
