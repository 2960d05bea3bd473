/*
 * Declares the service contract for online monitoring devices. It offers paged grid queries over
 * devices and over devices that need protection, a lookup of one device's real-time monitoring
 * data, and a void call that sets the abnormal rate. It also inherits the generic IService
 * operations typed on the MOnlineMonitorDevice entity.
 */
package cn.belrilia.rho.modules.supervise.service.m;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.m.MOnlineMonitorDevice;
import cn.belrilia.rho.modules.sys.model.m.param.MonitoringProtectDeviceAbnormalRateSetParam;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitorDeviceParam;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.MOnlineMonitorDeviceVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringDeviceModel;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringProtectDeviceModel;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;

/**
 * The list methods return view or model objects inside LayuiGridData rather than the
 * MOnlineMonitorDevice entity itself.
 */
public interface IMOnlineMonitorDeviceService extends IService<MOnlineMonitorDevice> {

    /**
     * This method takes the same OnlineMonitorDeviceParam as getOnlineMonitorDeviceList but yields
     * MOnlineMonitorDeviceVo rows instead of OnlineMonitoringDeviceModel rows, so each caller must
     * pick the method whose row type it needs.
     */
    LayuiGridData<MOnlineMonitorDeviceVo> getMonitorDeviceList(OnlineMonitorDeviceParam param);

    /**
     * @Description 获取在线监控企业设备列表
     * @param param 查询参数
     * @return 在线监控企业设备列表
     */
    LayuiGridData<OnlineMonitoringDeviceModel> getOnlineMonitorDeviceList(OnlineMonitorDeviceParam param);

    /**
     * @Description 获取设备实时监测数据
     * @param searchVo 查询参数
     * @return 设备实时监测数据返回值
     */
    OnlineMonitoringRealDataVo getDeviceRealMonitoringData(OnlineMonitoringSearchVo searchVo);

    /**
     * @Description 获取在线监控企业需保设备列表
     * @param param 查询参数
     * @return 在线监控企业需保设备列表
     */
    LayuiGridData<OnlineMonitoringProtectDeviceModel> getOnlineMonitorProtectDeviceList(OnlineMonitorDeviceParam param);

    /**
     * 设置异常比率值，（异常设备不在统计中）
     * @param abnormalRateSetParam 参数
     */
    void setAbnormalRate(MonitoringProtectDeviceAbnormalRateSetParam abnormalRateSetParam);
}
