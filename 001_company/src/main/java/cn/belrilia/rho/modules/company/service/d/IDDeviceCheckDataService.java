/*
 * Service contract for stored device check readings: the generic IService operations over
 * DDeviceCheckData, plus one filtered query that returns its rows shaped for a Layui table.
 */
package cn.belrilia.rho.modules.company.service.d;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.DDeviceCheckDataQueryParam;

/**
 * <p>
 * 设备检测信息实际数据表 服务类
 * </p>
 *
 */
public interface IDDeviceCheckDataService extends IService<DDeviceCheckData> {
    LayuiGridData<DDeviceCheckData> getCheckDataList(DDeviceCheckDataQueryParam param);
}
