/*
 * MyBatis mapper for CHealthCheck that adds a filtered list query plus initInfo and insertBaseId,
 * two statements that take no arguments and return nothing.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

import java.util.List;

public interface CHealthCheckMapper extends BaseMapper<CHealthCheck> {

	List<CHealthCheck> getHealthCheckList(CHealthCheckQueryParam checkParam);

	void initInfo();

	void insertBaseId();


}
