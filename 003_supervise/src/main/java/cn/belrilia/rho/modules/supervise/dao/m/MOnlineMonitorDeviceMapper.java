/*
 * Declares the queries behind companies' online monitoring devices: device lists, the latest
 * real-time reading for given device ids, historical readings, a device's info lookup, alarm rates
 * of linked safety devices, and a write that sets an abnormal rate. Base CRUD comes from
 * BaseMapper. A parameter marked with @Param is referred to in the SQL by that name (param, dIds),
 * while an unmarked single parameter has its properties bound directly.
 */
package cn.belrilia.rho.modules.supervise.dao.m;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.m.MOnlineMonitorDevice;
import cn.belrilia.rho.modules.sys.model.m.param.MonitoringProtectDeviceAbnormalRateSetParam;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitorDeviceParam;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.MOnlineMonitorDeviceVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineDeviceRealData;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringDataVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringDeviceModel;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringProtectDeviceModel;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业在线监测设备表对应的 Mapper
 */
public interface MOnlineMonitorDeviceMapper extends BaseMapper<MOnlineMonitorDevice> {

    List<MOnlineMonitorDeviceVo> getMonitorDeviceList(OnlineMonitorDeviceParam param);

    /**
     * 获取企业在线监测
     *
     * @param param
     * @return
     */
    List<OnlineMonitoringDeviceModel> getOnlineMonitoringDeviceList(@Param("param") OnlineMonitorDeviceParam param);

    /**
     * 获取设备最新的实时数据
     *
     * @param dIds：设备ids
     * @return
     */
    List<OnlineDeviceRealData> getDeviceLastRealData(@Param("dIds") List<Long> dIds);

    /**
     * 获取设备的历史数据
     *
     * @param param
     * @return
     */
    List<OnlineMonitoringDataVo> getDeviceRealMonitoringData(OnlineMonitoringSearchVo param);

    /**
     * 实时监测-根据设备id查询企业名称
     *
     * @param param
     * @return
     */
    OnlineMonitoringRealDataVo getMonitorDeviceInfoById(OnlineMonitoringSearchVo param);

    /**
     * 获取关联监测的安全设施设备报警率
     *
     * @param param
     * @return
     */
    List<OnlineMonitoringProtectDeviceModel> getOnlineMonitorProtectDeviceList(OnlineMonitorDeviceParam param);

    /**
     * 设置异常率
     *
     * @param param
     */
    void setAbnormalRate(MonitoringProtectDeviceAbnormalRateSetParam param);
}
