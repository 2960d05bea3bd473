/*
 * Service contract for CHealthCheck entities. It offers a LayuiGridData list and two single-record
 * lookups, plus three void initialisation steps that share one HealthInitParam.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.HealthCheckParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HealthInitParam;

/**
 * <p>
 * c_health_check 服务类
 * </p>
 *
 */
public interface ICHealthCheckService extends IService<CHealthCheck> {

    LayuiGridData<CHealthCheck> getList(CHealthCheckQueryParam param);

    CHealthCheck getDetailById(Long id);

    CHealthCheck getOneInfo(HealthCheckParam param);

    /**
     * initInfoTotal, initInfo and insertBaseId all take the same HealthInitParam and return
     * nothing. Nothing in this interface fixes an order among them.
     */
    void initInfoTotal(HealthInitParam param);

    void initInfo(HealthInitParam param);

    void insertBaseId(HealthInitParam param);

}
