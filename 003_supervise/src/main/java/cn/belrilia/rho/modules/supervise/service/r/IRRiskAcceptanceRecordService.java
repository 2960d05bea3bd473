/*
 * Declares the risk acceptance record service, which adds one void acceptance operation to the
 * generic IService operations on RRiskAcceptanceRecord.
 */
package cn.belrilia.rho.modules.supervise.service.r;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.AcceptanceRiskParam;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;

public interface IRRiskAcceptanceRecordService extends IService<RRiskAcceptanceRecord> {

    /**
     *  风险接受表
     *
     * @param acceptanceRiskParam 接受风险信息
     */
    void acceptanceRisk(AcceptanceRiskParam acceptanceRiskParam);
}
