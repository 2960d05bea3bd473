/*
 * MyBatis mapper for BCertChangeLog that adds a list query, filtered by BCertChangeLogQueryParam,
 * which returns view objects.
 */
package cn.belrilia.rho.modules.company.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;

import java.util.List;

public interface BCertChangeLogMapper extends BaseMapper<BCertChangeLog> {
	List<BCertChangeLogVo> getList(BCertChangeLogQueryParam queryParam);
}
