package cn.belrilia.rho.modules.sys.provider.e;

import cn.belrilia.rho.modules.sys.model.d.param.AddDeviceCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.model.e.vo.DeviceLocationStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.LocationDeviceStatisticVo;

import java.util.List;

/**
 * 大型设备-公共Provider
 */
public interface IEDeviceCommonProvider {

    /**
     * 大型设备详情获取
     * @param deviceId
     * @return
     */
    EDeviceDetailVo getEDeviceDetailVo(Long deviceId);

    /**
     *  批量获取设备场地统计
     * @param deviceData
     * @param comId
     * @return
     */
    List<LocationDeviceStatisticVo> getLocationDevicesNumByLocationIds(List<Long> deviceData, Long comId);

    /**
     * 获取设备所在场地基础信息
     * @param deviceId
     * @param deviceType 设备类型
     * @param comId
     * @return
     */
    DeviceLocationStatisticVo getDevicesLocationByDeviceIds(Long deviceId, Integer deviceType, Long comId);

    /**
     * 获取设备所在场地基础信息
     * @param deviceId
     * @return
     */
    List<EMachineRoomListVo> listRelationMachineRoomByDId(Long deviceId);

    /**
     * 设备检查结果保存通用
     * @param param
     */
    void saveDeviceCheckDataByMaterials(AddDeviceCheckByMaterialsParam param);

}
