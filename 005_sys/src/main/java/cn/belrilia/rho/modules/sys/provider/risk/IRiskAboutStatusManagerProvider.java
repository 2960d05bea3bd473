/*
 * Contract exposing one operation that changes risk status from a RiskMangerGenParam.
 */
package cn.belrilia.rho.modules.sys.provider.risk;

import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

public interface IRiskAboutStatusManagerProvider {

    void changeRiskStatus(RiskMangerGenParam riskMangerGenParam);
}
