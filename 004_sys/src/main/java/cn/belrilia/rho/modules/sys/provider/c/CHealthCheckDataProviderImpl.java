/*
 * Exposes health-check result data over Dubbo using two collaborators: ICHealthCheckDataService
 * answers the queries, saves and factor lookups, while HcEditRiskModelManager handles only
 * addForOtherProvinces. Each method forwards its argument unchanged and returns the delegate's
 * result, so the class holds no state beyond the two injected references.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.manger.hc.HcEditRiskModelManager;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HCRiskSdFileModelAddParam;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData33;
import cn.belrilia.rho.modules.sys.model.r.vo.HcFactorVo;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class CHealthCheckDataProviderImpl implements ICHealthCheckDataProvider {

    private final ICHealthCheckDataService healthCheckDataService;
    /**
     * Both final fields are filled by the Lombok constructor, so Spring must supply a
     * HcEditRiskModelManager bean as well as the service.
     */
    private final HcEditRiskModelManager editRiskModelManager;

    @Override
    public LayuiGridData<CHealthCheckData> getResultList(CHealthCheckQueryParam param) {
        return healthCheckDataService.getResultList(param);
    }

    @Override
    public LayuiGridData<CHealthCheckData> getListForArchive(CHealthCheckQueryParam param) {
        return healthCheckDataService.getListForArchive(param);
    }

    @Override
    public HomeData33 getHomeData33(Long cid) {
        return healthCheckDataService.getHomeData33(cid);
    }

    @Override
    public CHealthCheckData getLastData(Long staffBaseInfoId) {
        return healthCheckDataService.getLastData(staffBaseInfoId);
    }

    /**
     * Returns nothing; whether the record is inserted or updated is left to the service.
     */
    @Override
    public void saveOrUpdate(CHealthCheckData data) {
        healthCheckDataService.saveOrUpdate(data);
    }

    /**
     * The list and map variants take the same id list; the map form is keyed by Long, and how
     * those keys relate to hcIdList is decided by the service.
     */
    @Override
    public List<HcFactorVo> getViewHcFactorList(List<Long> hcIdList) {
        return healthCheckDataService.getViewHcFactorList(hcIdList);
    }

    @Override
    public Map<Long, HcFactorVo> getViewHcFactorMap(List<Long> hcIdList) {
        return healthCheckDataService.getViewHcFactorMap(hcIdList);
    }

    @Override
    public void addForOtherProvinces(HCRiskSdFileModelAddParam param) {
        editRiskModelManager.addForOtherProvinces(param);
    }
}
