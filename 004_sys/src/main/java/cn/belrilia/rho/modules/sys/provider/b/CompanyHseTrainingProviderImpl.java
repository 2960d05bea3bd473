/*
 * Exposes one remote Dubbo operation that returns a Layui grid page of users for HSE training
 * administration. It builds nothing itself and returns whatever the injected company service
 * produces for the paging parameter.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.hse.training.RhoCompanyUserPageParam;
import cn.belrilia.rho.modules.sys.model.b.vo.hse.training.RhoCompanyHseTrainingVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyHseTrainingProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 单位HSE培训相关
 */
@DubboService
@AllArgsConstructor
public class CompanyHseTrainingProviderImpl implements ICompanyHseTrainingProvider {

    /**
     * Final, so Lombok's all-args constructor supplies it when the bean is wired.
     */
    private final IBCompanyService companyService;

    @Override
    public LayuiGridData<RhoCompanyHseTrainingVo> getRhoUserListForHseTrainingAdmin(RhoCompanyUserPageParam param) {
        return companyService.getRhoUserListForHseTrainingAdmin(param);
    }
}
