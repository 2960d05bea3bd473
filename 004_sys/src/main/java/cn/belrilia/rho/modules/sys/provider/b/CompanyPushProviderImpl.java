/*
 * Exposes the company push queue to remote Dubbo callers. A push can be enqueued from a prepared
 * parameter, from an old and new company pair, or from a list of current companies. Callers then
 * page through push data and report outcomes back as lists of ids. Every method forwards its
 * arguments unchanged to the push service.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyPushParam;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyPushProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;

import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class CompanyPushProviderImpl implements ICompanyPushProvider {

    private final IBCompanyPushService companyPushService;

    @Override
    public void pushCompanyInfo(BCompanyPushParam param) {
        companyPushService.addPushData(param);
    }

    @Override
    public void pushCompanyInfo(BCompany old, BCompany newest){
        // The service receives both snapshots, so it can compare them; this class does no
        // comparison itself.
        companyPushService.pushCompanyInfo(old,newest);
    }

    @Override
    public void pushCompanyInfo(List<BCompany> newestList){
        companyPushService.pushCompanyInfo(newestList);
    }

    @Override
    public void setRhoCompanyNeedFalse(List<String> successIdList) {
        companyPushService.setRhoCompanyNeedFalse(successIdList);
    }

    @Override
    public void setRhoCompanyException(List<String> idSet) {
        companyPushService.setRhoCompanyException(idSet);
    }

    @Override
    public PageInfo<WandaRhoCompanyPushInfo> pageRhoCompanyData(Integer pageNum, Integer pageSize, boolean count) {
        // Page number, size and the count flag are passed through untouched to the service's
        // paging.
        return companyPushService.pageRhoCompanyData(pageNum,pageSize,count);
    }


}
