package cn.belrilia.rho.modules.sys.provider.e;

import cn.belrilia.rho.modules.sys.model.d.param.AddDeviceCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.model.e.vo.DeviceLocationStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.LocationDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Exposed as a Spring bean and as a Dubbo service. The class-level transaction is read-only and
 * applies to every public method that does not declare its own transaction.
 */
@RequiredArgsConstructor
@Service
@DubboService
@Transactional(
        readOnly = true
)
public class IEDeviceCommonProviderImpl implements IEDeviceCommonProvider {
    private final IEDeviceCommonService deviceCommonService;

    /**
     * 获取设备的详情VO
     * @param did
     * @return
     */
    @Override
    public EDeviceDetailVo getEDeviceDetailVo(Long did) {
        return deviceCommonService.getEDeviceDetailVo(did);
    }

    /**
     * 根据机房ID 获取机房设备数量
     * @param locationIds
     * @param cid
     * @return
     */
    @Override
    public List<LocationDeviceStatisticVo> getLocationDevicesNumByLocationIds(List<Long> locationIds, Long cid) {
        // A null or empty id list returns null, not an empty list, and skips the query, so callers
        // must check for null.
        if(CollectionUtils.isEmpty(locationIds)) {
            return null;
        }
        return deviceCommonService.getLocationDevicesNumByLocationIds(locationIds, cid);
    }

    /**
     * 根据设备ID 获取设备所属单位和所属机房
     * @param deviceId
     * @param deviceType
     * @param cid
     * @return
     */
    @Override
    public DeviceLocationStatisticVo getDevicesLocationByDeviceIds(Long deviceId, Integer deviceType, Long cid) {
        // deviceId and deviceType are both required; if either is missing the method returns null.
        // cid may be null and is passed through as given.
        if(deviceId==null || deviceType==null) {
            return null;
        }

        return deviceCommonService.getDevicesLocationByDeviceIds(deviceId, deviceType, cid);
    }

    @Override
    public List<EMachineRoomListVo> listRelationMachineRoomByDId(Long id) {
        // The service's result is returned as is, with no null or empty handling here.
        List<EMachineRoomListVo> relationMachineRooms = deviceCommonService.listRelationMachineRoomByDId(id);

        return relationMachineRooms;
    }

    @Override
    @Transactional
    public void saveDeviceCheckDataByMaterials(AddDeviceCheckByMaterialsParam param) {
        deviceCommonService.saveDeviceCheckDataByMaterials(param);
    }

}
