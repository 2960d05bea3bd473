/*
 * Service contract for RRiskBasic rows that adds one operation beyond IService: it changes the
 * warning status according to a RiskMangerGenParam.
 */
package cn.belrilia.rho.modules.sys.service.risk;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

public interface IRiskBasicCommonService extends IService<RRiskBasic> {

    //====================== common logic ======================

    void changeBasicWarningStatus(RiskMangerGenParam param);
}
