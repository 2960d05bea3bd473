/*
 * Service contract for FProjectDetail records. It inherits the generic IService operations for
 * that entity and adds one list lookup driven by ThreeProjectQueryParam.
 */
package cn.belrilia.rho.modules.company.service.f;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;

import java.util.List;

public interface IFProjectDetailService extends IService<FProjectDetail> {

    /**
     * 根据查询条件获取项目明细列表
     */
    List<FProjectDetail> getList(ThreeProjectQueryParam param);
}
