package cn.belrilia.rho.modules.sys.provider.e;

import cn.belrilia.rho.modules.sys.model.d.param.AddLocationCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean and Dubbo service over the machine room service. Every method forwards its
 * arguments unchanged; the two writes override the read-only class-level transaction.
 */
@RequiredArgsConstructor
@Service
@DubboService
@Transactional(
        readOnly = true
)
public class IEMachineRoomCommonProviderImpl implements IEMachineRoomCommonProvider {
    private final IEMachineRoomCommonService machineRoomCommonService;

    /**
     * 有效/无效状态改变
     *
     * @param id
     * @param enableStatus
     * @param userId
     */
    @Override
    @Transactional
    public void changeEnableStatus(Long id, Integer enableStatus, Long userId) {
        // id, enableStatus and userId reach the service without checks.
        machineRoomCommonService.changeEnableStatus(id, enableStatus, userId);

    }

    /**
     * 保存机房分项的报表检测 通过 材料ID
     *
     * @param param
     */
    @Override
    @Transactional
    public void saveLocationCheckDataByMaterials(AddLocationCheckByMaterialsParam param) {
        machineRoomCommonService.saveLocationCheckDataByMaterials(param);
    }
}
