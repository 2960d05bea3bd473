/*
 * Service contract for whole-machine device manufacturers: a Layui grid listing driven only by the
 * generic PageParam, and creation of an entry from a single String.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceFactory;

/**
 * 设备厂家(整机)
 *
 * 
 */
public interface IEdeviceFactoryService extends IService<EDeviceFactory> {
    /**
     * 根据条件查询设备厂家(整机)列表
     */
    LayuiGridData<EDeviceFactory> listFactory(PageParam pageParam);

    void addFactory(String factory);
}
