/*
 * Service contract for location check records, adding three operations to the generic IService
 * over DLocationCheck: a grid listing of view objects, a lookup by check id, and manual creation.
 */
package cn.belrilia.rho.modules.company.service.d;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.model.d.param.AddLocationCheckVo;
import cn.belrilia.rho.modules.sys.model.d.param.DLocationCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.d.vo.DLocationCheckVo;

/**
 * <p>
 * 设备位置检测表, 一次检测操作新增一条记录 服务类
 * </p>
 *
 */
public interface IDLocationCheckService extends IService<DLocationCheck> {
    LayuiGridData<DLocationCheckVo> getCheckList(DLocationCheckQueryParam param);
    /**
     * Returns the entity itself, not the DLocationCheckVo used by the listing.
     */
    DLocationCheck getCheckDetail(Long checkId);
    void addLocationCheckByManual(AddLocationCheckVo param);
}
