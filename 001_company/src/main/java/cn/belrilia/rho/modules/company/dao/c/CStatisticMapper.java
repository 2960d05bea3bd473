/*
 * Gives statistic records only the inherited base mapper operations, with no custom queries.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;

public interface CStatisticMapper extends BaseMapper<CStatistic> {

}
