/*
 * Declares no queries for CStatistic rows beyond those inherited from BaseMapper.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;

public interface CStatisticMapper extends BaseMapper<CStatistic> {


}
