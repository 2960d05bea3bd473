/*
 * Service contract for RRiskAcceptanceRecord rows, split into two groups. The general group lists
 * records by one source id or by many, runs bulk resolve updates over id lists, and saves history
 * for an RRiskBasicSource while resetting its status. The second group holds lookups and counts
 * keyed by coId, checkRequirementId and hcId for risk generation.
 */
package cn.belrilia.rho.modules.sys.service.risk;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;

import java.util.List;

public interface IRiskAcceptanceRecordCommonService extends IService<RRiskAcceptanceRecord> {

    //====================== common has ======================

    List<RiskAcceptanceCommonVo> listAcceptanceRecordBySourceId(Long sourceId);

    List<RRiskAcceptanceRecord> getAcceptRecordListBySourceIds(List<Long> sourceIds);

    void updateAcceptanceForResolveOfCommon(List<Long> idList);

    /**
     * This overload also takes an accepted value and a remark, which the one-argument form does
     * not supply.
     */
    void updateAcceptanceForResolveOfCommon(List<Long> idList, Integer accepted, String acceptedRemark);

    void saveHistoryAndResetStatus(RRiskBasicSource riskBasicSource);

    //====================== special gen risk has ======================

    RRiskAcceptanceRecord getValidSupportingDocumentsHcRisk(Long coId, Integer hcId, Integer risk);

    Integer countSupportingDocumentsHcRiskForGen(Long coId, Long checkRequirementId, Integer hcId, Integer reason);

    /**
     * Each Error count drops the reason argument that its counterpart takes; countRiskForGenError
     * pairs with countRiskForGen in the same way.
     */
    Integer countSupportingDocumentsHcRiskForGenError(Long coId, Long checkRequirementId, Integer hcId);

    Integer countRiskForGen(Long coId, Long checkRequirementId, Integer hcId, Integer reason);

    Integer countRiskForGenError(Long coId, Long checkRequirementId, Integer hcId);
}
