/*
 * Service contract for RRiskAcceptanceRecordHistory that adds a grid listing filtered by
 * RiskQueryCommonParam and returned as LayuiGridData, saving a history row built from an
 * RRiskAcceptanceRecord, and reading one history view by id.
 */
package cn.belrilia.rho.modules.sys.service.risk;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecordHistory;
import cn.belrilia.rho.modules.sys.model.r.param.RiskQueryCommonParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceHistoryVo;

public interface IRiskAcceptanceRecordHistoryCommonService extends IService<RRiskAcceptanceRecordHistory> {

    LayuiGridData<RiskAcceptanceHistoryVo> listAcceptanceHistory(RiskQueryCommonParam param);

    void saveHistoryForResolvedRisk(RRiskAcceptanceRecord record);

    RiskAcceptanceHistoryVo getHistoryAcceptRecord(Long id);
}
