/*
 * Service contract for device check tasks, adding three operations to the generic IService over
 * DDeviceCheck: a grid listing of view objects, a lookup by check id, and manual creation.
 */
package cn.belrilia.rho.modules.company.service.d;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.model.d.param.DDeviceCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.d.vo.AddDeviceCheckVo;
import cn.belrilia.rho.modules.sys.model.d.vo.DDeviceCheckVo;

/**
 * <p>
 * 设备检测任务表 服务类
 * </p>
 *
 */
public interface IDDeviceCheckService extends IService<DDeviceCheck> {
    LayuiGridData<DDeviceCheckVo> getCheckList(DDeviceCheckQueryParam param);
    DDeviceCheck getCheckDetail(Long checkId);
    /**
     * Takes the whole task in AddDeviceCheckVo and returns nothing to the caller.
     */
    void addDeviceCheckByManual(AddDeviceCheckVo param);
}
