/*
 * Declares one provider call that turns a CompanySyncParam into a synced BCompany.
 */
package cn.belrilia.rho.modules.sys.provider.wp;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;

public interface IWholeProcessCMProvider {
    /**
     * 获取并同步单个单位
     */
    BCompany getAndSyncSingleCm(CompanySyncParam param);

}
