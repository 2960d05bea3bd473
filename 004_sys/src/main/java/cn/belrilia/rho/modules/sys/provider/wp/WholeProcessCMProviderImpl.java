package cn.belrilia.rho.modules.sys.provider.wp;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class WholeProcessCMProviderImpl implements IWholeProcessCMProvider {
    @Override
    public BCompany getAndSyncSingleCm(CompanySyncParam companySyncParam) {
        return null;
    }
}
