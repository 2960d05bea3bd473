/*
 * Puts health-check record operations behind a Dubbo service, passing list, detail, lookup and
 * initialisation calls straight to ICHealthCheckService and returning whatever it gives back.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.HealthCheckParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HealthInitParam;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class CHealthCheckProviderImpl implements ICHealthCheckProvider {
    /**
     * Constructor-injected via Lombok; every method in the class relies on it.
     */
    private final ICHealthCheckService healthCheckService;

    @Override
    public LayuiGridData<CHealthCheck> getList(CHealthCheckQueryParam param) {
        return healthCheckService.getList(param);
    }

    @Override
    public CHealthCheck getDetailById(Long baseId) {
        return healthCheckService.getDetailById(baseId);
    }

    /**
     * initInfo and insertBaseId share HealthInitParam and return nothing, so failures surface only
     * as exceptions from the service.
     */
    @Override
    public void initInfo(HealthInitParam param) {
        healthCheckService.initInfo(param);
    }

    /**
     * Selects by a HealthCheckParam rather than by a baseId as getDetailById does.
     */
    @Override
    public CHealthCheck getOneInfo(HealthCheckParam healthCheckParam) {
        return healthCheckService.getOneInfo(healthCheckParam);
    }

    @Override
    public void insertBaseId(HealthInitParam param) {
        healthCheckService.insertBaseId(param);
    }
}
