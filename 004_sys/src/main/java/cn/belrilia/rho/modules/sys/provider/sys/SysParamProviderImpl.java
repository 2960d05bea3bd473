/*
 * Exposes system parameter lookups over Dubbo as a thin pass-through to the parameter service. It
 * offers plain and paged lists by type or query, a single parameter or just its name by integer
 * code, and the list of parameter types. No argument checks happen here, so null types and codes
 * are handled however the service handles them.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysParamQueryParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamTypeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysParamService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SysParamProviderImpl implements ISysParamProvider {

    private final ISysParamService sysParamService;

    @Override
    public List<SysParamVo> getList(Long type) {
        return sysParamService.getList(type);
    }

    @Override
    public LayuiGridData<SysParamVo> getPageList(SysParamQueryParam param) {
        return sysParamService.getPageList(param);
    }

    @Override
    public SysParamVo getParam(Integer code) {
        return sysParamService.getParam(code);
    }

    @Override
    public String getName(Integer code) {
        return sysParamService.getName(code);
    }

    @Override
    public List<SysParamTypeVo> getParamTypeList(PageParam param) {
        return sysParamService.getParamTypeList(param);
    }

}
