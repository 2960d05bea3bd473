/*
 * MyBatis mapper for health check headers: one list query plus two void statements, initInfo and
 * insertBaseId, that both take HealthInitParam.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HealthInitParam;

import java.util.List;

/**
 * c_health_check - 健康体检Mapper接口
 **/
public interface CHealthCheckMapper extends BaseMapper<CHealthCheck> {
    List<CHealthCheck> getHealthCheckList(CHealthCheckQueryParam param);

    /**
     * Returns nothing, so its only effect comes through its mapped statement; insertBaseId takes
     * the same HealthInitParam.
     */
    void initInfo(HealthInitParam param);

    void insertBaseId(HealthInitParam param);

}
