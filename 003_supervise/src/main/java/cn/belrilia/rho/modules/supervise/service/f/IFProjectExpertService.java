package cn.belrilia.rho.modules.supervise.service.f;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.f.FProjectExpert;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

/**
 * <p>
 * F-三次送检专家（指定专家）关联表 服务类
 * </p>
 */
public interface IFProjectExpertService extends IService<FProjectExpert> {

    /**
     * 获取专家列表
     *
     * @param param
     * @return
     */
    public LayuiGridData<FProjectExpert> getExpertList(ThreeProjectQueryParam param);
}
