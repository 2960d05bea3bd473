package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineSearchParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomCheckDataVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomLevelStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomSourceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>Title: EmachineRoomMapper</p>
 * <p>Description: 机房Mapper </p>
 *
 */
public interface EmachineRoomMapper extends BaseMapper<EMachineRoom> {
    /**
     * Room list for the search parameter; MyBatis returns an empty list, never null, when nothing
     * matches.
     */
    List<EMachineRoomListVo> listMachineRoom(EMachineSearchParam param);

    /**
     * 获取机房配置信息
     *
     * @param rId
     * @return
     */
    String getMachineRoomDiagnosisType(Long rId);

    /**
     * The statement binds the names id and deviceType. The boxed Integer may be null, so check it
     * before unboxing.
     */
    Integer getMachineRoomDeviceNum(@Param("id") Long rId, @Param("deviceType") Integer deviceType);

    /**
     * Null when no room has this id. If more than one row comes back, MyBatis throws instead of
     * picking one.
     */
    EMachineRoomDetailVo getMachineRoomById(Long rId);

    /**
     * 获取机房基本信息和当前绑定设备信息
     *
     * @param param
     * @return
     */
    List<EMachineRoomDeviceVo> listDeviceByRoomId(EMachineSearchParam param);

    /**
     * 获取机房未绑定的设备信息
     *
     * @param param
     * @return
     */
    List<EMachineRoomDeviceVo> listUnselectedDeviceByRoomId(EMachineSearchParam param);

    /**
     * 获取机房绑定的源信息
     *
     * @param rId
     * @return
     */
    List<EMachineRoomSourceVo> listSourceByRoomId(Long rId);

    /**
     * 获取批专章绑定信息
     *
     * @param cid
     * @param deviceType
     * @return
     */
    EMachineRoomLevelStatisticsVo getLevelStatistics(@Param("cid") Long cid, @Param("deviceType") Integer deviceType);

    /**
     * 查询机房检测记录信息
     *
     * @param param
     * @return
     */
    List<EMachineRoomCheckDataVo> listCheckDataByRoomId(EMachineSearchParam param);

    /**
     * Shares EMachineSearchParam and EMachineRoomListVo with listMachineRoom but runs its own
     * statement.
     */
    List<EMachineRoomListVo> listMachineRoomForDevice(EMachineSearchParam searchParam);

    /**
     * <p>Description: 获取机房最大的序列号 </p>
     *
     * @param cId
     * @return
     */
    Integer getMaxSerialNoByCid(Long cId);

    /**
     * The boxed result may be null when the query yields no row, so guard it before doing
     * arithmetic.
     */
    Integer getRelationNumByRoomId(Long id);

    /**
     * <p>Description: 修改 公司机房和公司数据的关系错误 </p>
     *
     * @param rId
     */
    void updateCompanyEMachineRoomError(Long rId);

    /**
     * <p>Description: 根据关联的设备id获取h和machineRoom的关系 </p>
     *
     * @param deviceId
     * @return
     */
    List<EMachineRoomListVo> listRelationMachineRoomByDId(@Param("deviceId") Long deviceId);
}
