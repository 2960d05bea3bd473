/*
 * Service contract for FProjectExpert records. It extends the generic IService for that entity
 * with expert lookups.
 */
package cn.belrilia.rho.modules.company.service.f;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.f.FProjectExpert;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectExpertQueryParam;

import java.util.List;

/**
 * The same ThreeProjectExpertQueryParam filter serves both the paged grid query and the unpaged
 * full list.
 */
public interface IFProjectExpertService extends IService<FProjectExpert> {

    /**
     * 专家分页列表
     */
    LayuiGridData<FProjectExpert> getExpertPageList(ThreeProjectExpertQueryParam param);

    /**
     * 专家列表
     */
    List<FProjectExpert> getExpertList(ThreeProjectExpertQueryParam param);
}
