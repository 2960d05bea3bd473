/*
 * Declares the risk source history service, which adds one paged query to the generic IService
 * operations on RRiskBasicSourceHistory.
 */
package cn.belrilia.rho.modules.supervise.service.r;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskSourceHistoryVo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSourceHistory;

public interface IRRiskBasicSourceHistoryService extends IService<RRiskBasicSourceHistory> {
     /**
      * Filters with a RiskQueryParam and returns RiskSourceHistoryVo rows inside LayuiGridData for
      * a paged grid.
      */
     LayuiGridData<RiskSourceHistoryVo> listSourceHistory(RiskQueryParam searchParam);
}
