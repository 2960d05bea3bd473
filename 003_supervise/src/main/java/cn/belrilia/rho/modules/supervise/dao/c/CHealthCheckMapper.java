/*
 * Mapper over CHealthCheck rows that adds a list query returning entities, filtered by the same
 * CHealthCheckQueryParam used for health check data.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

import java.util.List;

public interface CHealthCheckMapper extends BaseMapper<CHealthCheck> {


	List<CHealthCheck> getHealthCheckList(CHealthCheckQueryParam param);
}
