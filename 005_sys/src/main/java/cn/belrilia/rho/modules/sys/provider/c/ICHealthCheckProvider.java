/*
 * Declares operations on health-check master records. Lists come back as LayuiGridData for a
 * query, and single records by id. Other calls run initialisation from a HealthInitParam and a
 * duplicate check that returns one matching record.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.HealthCheckParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HealthInitParam;

/**
 * 体检总表 服务类
 *
 */
public interface ICHealthCheckProvider {

    /**
     * 获得体检报告列表
     *
     * @param queryDto
     * @return
     */
    public LayuiGridData<CHealthCheck> getList(CHealthCheckQueryParam queryDto);

    /**
     * 获得体检信息
     * @param id
     * @return
     */
    public CHealthCheck getDetailById(Long id);

    /**
     * 体检信息初始化
     * @param initParam
     */

    public void initInfo(HealthInitParam initParam);

    /**
     * 查询是否有重复
     * @param dto
     * @return
     */
    public CHealthCheck getOneInfo(HealthCheckParam dto);

    /**
     * Uses the same HealthInitParam type as initInfo, so one parameter object can feed both calls.
     */
    void insertBaseId(HealthInitParam param);

}
