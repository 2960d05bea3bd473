/*
 * Service contract for the relation table linking devices with rooms and sources. It creates,
 * frees, changes and removes links, and reads current links, room change history and room names
 * for a device.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import java.util.List;

/**
 * <p>
 * 关联表 服务类
 * </p>
 *
 */
public interface IErelationService extends IService<ERelation> {

    void addRelationForDevice(ERelation eRelation);
    void freeRoomRelationForDevice(Long deviceId);
    void freeSourceRelationForDevice(Long deviceId);

    /**
     * Frees several relations in one call from a List of ids.
     */
    void freeBatchRelationById(List<Long> id);

    void addAssociationForSource(ERelation relation);

    /**
     * Takes device, room and source ids in that order; all three are Long, so swapped arguments
     * still compile.
     */
    void changeSourceOfRoomRelationForDevice(Long deviceId, Long eRoomId, Long eSourceId);

    void delAssociationByRelationId(ERelationDto relationDto);

    void disassociateByDeviceIdAndType(Long deviceId, Integer association);

    void disassociateBySourceId(Long sourceId);

    void updateAssociationForSource(Long deviceId, List<ERelation> relations);

    LayuiGridData<ERelationVo> listRoomChangeRecordForDevice(EDeviceDetailParam devDetailParam);

    List<ERelationDto> listRoomRelationByDeviceId(Long deviceId);

    String getRoomNameForMobilityDevice(Long deviceId);

    String getRoomNameForDevice(Long deviceId);

    /**
     * The first argument is an Integer named source, not a Long id.
     */
    List<ERelationDto> listCurRelationByType(Integer source, Long deviceId);
}
