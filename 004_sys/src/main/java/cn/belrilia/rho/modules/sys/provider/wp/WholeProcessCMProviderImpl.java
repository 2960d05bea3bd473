package cn.belrilia.rho.modules.sys.provider.wp;

import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * The single company a third party's device or machine room belongs to: the valid company with the pushed
 * medical institution code (the companies themselves are synced by the Wanda company jobs). Null when there is
 * none, so the caller skips the row.
 */
@DubboService
@AllArgsConstructor
public class WholeProcessCMProviderImpl implements IWholeProcessCMProvider {

    private final IBCompanyService companyService;

    @Override
    public BCompany getAndSyncSingleCm(CompanySyncParam companySyncParam) {
        if (companySyncParam == null || StrUtil.isBlank(companySyncParam.getMedicalNucode())) {
            return null;
        }
        return companyService.getOne(Wrappers.lambdaQuery(BCompany.class)
                .eq(BCompany::getMedicalNucode, StrUtil.trim(companySyncParam.getMedicalNucode()))
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .orderByAsc(BCompany::getId)
                .last("limit 1"));
    }
}
