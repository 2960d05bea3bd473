package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyErrorDevice;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;

/**
 * 单位异常调度表 服务类
 *
 */
public interface IBCompanyErrorDeviceService extends IService<BCompanyErrorDevice> {

    /**
     * 设备异常
     * @param param 维护数据
     */
    void initCompanyDeviceError(BCompanyErrorMaintenanceParam param);

}
