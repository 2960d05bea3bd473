/*
 * MyBatis mapper for the certificate change log that inherits base CRUD and adds one query
 * returning view rows filtered by a query-parameter object.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;

import java.util.List;

/**
 * <p>
 * 变更日志表 Mapper 接口
 * </p>
 *
 */
public interface BCertChangeLogMapper extends BaseMapper<BCertChangeLog> {

    List<BCertChangeLogVo> getList(BCertChangeLogQueryParam param);
}
