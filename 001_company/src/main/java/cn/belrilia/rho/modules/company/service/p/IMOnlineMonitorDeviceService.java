package cn.belrilia.rho.modules.company.service.p;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.m.MOnlineMonitorDevice;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;

/**
 * <p>
 * 在线监测单位平台关联设备信息关系表 服务类
 * </p>
 *
 */
public interface IMOnlineMonitorDeviceService extends IService<MOnlineMonitorDevice> {

    /**
     * 获取指定企业在线监测设备实时监测数据,给到前端时，后台需处理：
     * 单位在线监测平台账号信息、设备地址关联信息、设备数据标准化工作
     * 备注：单位/设备在线状态、报警状态 由后台处理
     *
     * @param searchVo 指定企业
     */
    OnlineMonitoringRealDataVo getDeviceRealMonitoringData(OnlineMonitoringSearchVo searchVo);
}
