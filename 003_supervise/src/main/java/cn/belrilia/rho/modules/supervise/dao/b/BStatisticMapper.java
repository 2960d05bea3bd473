/*
 * Mapper over BStatistic rows that adds to the inherited operations one query listing per-company
 * risk situations, filtered by RiskCompanyQueryParam.
 */
package cn.belrilia.rho.modules.supervise.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskCompanyQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskCompanyStatisticListVo;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;

import java.util.List;

public interface BStatisticMapper extends BaseMapper<BStatistic> {


    List<RiskCompanyStatisticListVo> listCompanyRiskSituation(RiskCompanyQueryParam param);
}
