/*
 * Dubbo service for company error information; it returns one company's error details, an overall
 * error total, and a paged per-company statistics grid, each by forwarding the parameter to
 * IBCompanyErrorService.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.company.err.CompanyErrInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.err.CompanyErrorVo;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CompanyErrorStatisticParam;
import cn.belrilia.rho.modules.sys.model.c.vo.companyErr.CompanyErrorStatisticVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyErrorInfoProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class CompanyErrorInfoProviderImpl implements ICompanyErrorInfoProvider {

    private final IBCompanyErrorService companyErrorService;

    public CompanyErrorVo getErrInfo(CompanyErrInfoParam param) {
        return companyErrorService.getErrInfo(param);
    }

    /**
     * The exposed name statisticCompanyErrorTotal maps to the service's getStatisticsTotal, which
     * returns one summary object rather than a page.
     */
    public CompanyErrorStatisticVo statisticCompanyErrorTotal(CompanyErrorStatisticParam param) {
        return companyErrorService.getStatisticsTotal(param);
    }

    /**
     * This call uses the same parameter type as the total but returns a paged LayuiGridData list
     * of statistics rows.
     */
    public LayuiGridData<CompanyErrorStatisticVo> statisticCompanyError(CompanyErrorStatisticParam param) {
        return companyErrorService.statisticCompanyError(param);
    }
}
