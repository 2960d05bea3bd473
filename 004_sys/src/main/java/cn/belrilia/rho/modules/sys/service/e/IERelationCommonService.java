package cn.belrilia.rho.modules.sys.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;

import java.util.List;

/**
 * <p>
 * 实体关联关系（设备与部位、介质） 服务类
 * </p>
 *
 */
public interface IERelationCommonService extends IService<ERelation> {

    /**
     * 为设备新增关系
     *
     * @param eRelation
     */
    void addRelationForDevice(ERelation eRelation);

    /**
     * 释放设别与机房的关系
     *
     * @param deviceId
     */
    void freeRoomRelationForDevice(Long deviceId);

    /**
     * 基于介质/部位 管理 释放设别与绑定关系
     *
     * @param id 关离线id
     */
    void freeSourceRelationForDevice(Long id);

    /**
     * 批量解绑 设备与部位、介质 的 关联关系
     *
     * @param ids id
     */
    void freeBatchRelationById(List<Long> ids);

    /**
     * 为 部位、介质 新增关联
     *
     * @param eRelationDto
     */
    void addAssociationForSource(ERelation eRelationDto);

    /**
     * iserver项目 同步过来，机房介质发生更改，重新同步所有
     *
     * @param deviceId
     * @param cid
     * @param roomId
     */
    void changeSourceOfRoomRelationForDevice(Long deviceId, Long roomId, Long cid);

    /**
     * 删除 部位、介质 关联关系
     *
     * @param param
     */
    void delAssociationByRelationId(ERelationDto param);

    /**
     * 根据 baseId 与类型 清理关联关系
     *
     * @param baseId
     * @param deviceType
     */
    void disassociateByDeviceIdAndType(Long baseId, Integer deviceType);

    /**
     * 根据 sourceId 清理关联关系
     *
     * @param sourceId
     */
    void disassociateBySourceId(Long sourceId);

    /**
     * 基于信息管理 修改 部位、介质 关联关系
     *
     * @param id           关联数据库主键
     * @param relationList
     */
    void updateAssociationForSource(Long id, List<ERelation> relationList);

    /**
     * 通过 设备id获取 部位名-介质名
     *
     * @param baseId
     * @param type
     * @return
     */
    String getRoomNameByBaseIdAndType(Long baseId, Integer type);

    /**
     * 根据id  归档类型 查询关联名称数据
     *
     * @param baseId
     * @param type
     * @return
     */
    List<ERelationDto> listRelationByBaseIdAndType(Long baseId, Integer type);

    /**
     * 更新关联关系
     *
     * @param baseId
     * @param type
     * @param relationList
     */
    void updateAssociationByBaseIdAndType(Long baseId, Integer type, List<ERelation> relationList);

}
