/*
 * Declares the health-check plan operations: a paged list, lookup by id, lookup by matching
 * fields, and two maintenance calls whose work lies in mapper statements.
 */
package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.HealthCheckParam;

/**
 * 体检计划 服务类
 */
public interface ICHealthCheckService extends IService<CHealthCheck> {

    /**
     * 查询列表数据
     *
     * @param param
     * @return
     */
    LayuiGridData<CHealthCheck> getList(CHealthCheckQueryParam param);

    /**
     * 体检计划详情
     * @param baseId
     * @return
     */
    CHealthCheck getDetailById(Long baseId);

    /**
     * Implemented in a read-write transaction, unlike the read-only lookups.
     */
    void initInfo();

    /**
     * Returns one row matching company, name, type and check date.
     */
    CHealthCheck getOneInfo(HealthCheckParam healthCheckParam);


    void insertBaseId();
}
