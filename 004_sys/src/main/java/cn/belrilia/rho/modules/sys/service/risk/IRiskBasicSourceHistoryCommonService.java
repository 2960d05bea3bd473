/*
 * Service contract for RRiskBasicSourceHistory whose one added operation takes a list of
 * RRiskBasicSource rows and a description string and saves them as history.
 */
package cn.belrilia.rho.modules.sys.service.risk;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSourceHistory;

import java.util.List;

public interface IRiskBasicSourceHistoryCommonService extends IService<RRiskBasicSourceHistory> {

    //====================== common logic ======================

    void saveSourceAsHistory(List<RRiskBasicSource> riskBasicSources, String desc);
}
