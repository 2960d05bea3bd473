/*
 * Mapper over CHealthCheckData rows whose added query takes a CHealthCheckQueryParam and returns
 * CHealthCheckDataVo view rows rather than entities.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.CHealthCheckDataVo;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;

import java.util.List;

public interface CHealthCheckDataMapper extends BaseMapper<CHealthCheckData> {


	List<CHealthCheckDataVo> getListForArchive(CHealthCheckQueryParam param);
}
