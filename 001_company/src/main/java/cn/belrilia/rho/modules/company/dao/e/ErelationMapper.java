/*
 * Mapper for device-to-room relation records. Besides BaseMapper CRUD, it reads a device's room
 * change history, its relation list and its room name.
 */
package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>Title: ErelationMapper</p>
 * <p>Description: 设备源映射Mapper </p>
 *
 */
public interface ErelationMapper extends BaseMapper<ERelation> {

    /**
     * 获取关联信息
     *
     * @param param
     * @return
     */
    List<ERelationVo> listRoomChangeRecordForDevice(EDeviceDetailParam param);

    List<ERelationDto> listRoomRelationByDeviceId(Long deviceId);

    /**
     * There are separate name lookups for mobility devices and for other devices. Each returns one
     * String, so its statement must yield at most one row, or MyBatis throws.
     */
    String getRoomNameForMobilityDevice(Long deviceId);

    String getRoomNameForDevice(Long deviceId);

    /**
     * 查询当前统计关联信息
     *
     * @param type 2 设备室关联设备
     * @param businessId 设备室id
     * @return
     */
    List<ERelationDto> listCurRelationByType(@Param("type") Integer type,@Param("businessId") Long businessId);
}
