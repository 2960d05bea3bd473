/*
 * MyBatis mapper for CHealthCheckData that adds a HomeData33 summary, an archive list and the
 * latest record, each selected by company id or by query parameters.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.home.HomeData33;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

import java.util.List;

public interface CHealthCheckDataMapper extends BaseMapper<CHealthCheckData> {

	
	HomeData33 getHomeData33(Long cid);

	List<CHealthCheckData> getListForArchive(CHealthCheckQueryParam queryParam);
	
	CHealthCheckData getLastCheckHealData(Long cid);
	
	
}
