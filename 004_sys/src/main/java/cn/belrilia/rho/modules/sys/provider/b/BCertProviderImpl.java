/*
 * Dubbo service for company certificate data; each method passes its company id or parameter
 * straight to IBCertService and returns the result unchanged, including the home-page summary.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;
import cn.belrilia.rho.modules.sys.provider.company.IBCertProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class BCertProviderImpl implements IBCertProvider {

    private final IBCertService certService;

    /**
     * The interface method name getByCid maps to the service's getListByCid, which returns all
     * certificates for the company.
     */
    public List<BCertVo> getByCid(Long cid) {
        return certService.getListByCid(cid);
    }

    public BCertVo getBaseInfoForCompany(BCompanyInfoParam param) {
        return certService.getBaseInfoForCompany(param);
    }

    public BCertVo getBaseInfoForChangeLicense(Long cid) {
        return certService.getBaseInfoForChangeLicense(cid);
    }

    public HomeData41 getHomeData41ByCid(Long cid) {
        return certService.getHomeData41ByCid(cid);
    }

}
