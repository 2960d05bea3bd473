/*
 * Declares one query contract that takes a company user page parameter and returns a LayuiGridData
 * of HSE training view rows for users.
 */
package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.hse.training.RhoCompanyUserPageParam;
import cn.belrilia.rho.modules.sys.model.b.vo.hse.training.RhoCompanyHseTrainingVo;

public interface ICompanyHseTrainingProvider {

    /**
     * 获取RhoCompanyHseTrainingVo列表，适用于 HSE 培训 （管理员端）
     *
     * @param param
     * @return
     */
    LayuiGridData<RhoCompanyHseTrainingVo> getRhoUserListForHseTrainingAdmin(RhoCompanyUserPageParam param);
}
