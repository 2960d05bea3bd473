/*
 * Service contract for machine rooms: grid listings, detail, create, edit and delete, a level
 * statistic per company, name lookups, and queries tying rooms to devices and check data. Most
 * queries take the shared EMachineSearchParam. The name lookups, the statistic, the existence
 * check and the device relation list take raw ids instead.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineSearchParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomCheckDataVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomLevelStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;

import java.util.List;

/**
 * <p>
 * 机房信息表 服务类
 * </p>
 *
 */
public interface IEmachineRoomService extends IService<EMachineRoom> {
    LayuiGridData<EMachineRoomListVo> listMachineRoom(EMachineSearchParam searchParam);

    EMachineRoomDetailVo getMachineRoomDetail(EMachineSearchParam searchParam);

    /**
     * Create returns a Long while edit returns nothing, and both take EMachineRoomDto.
     */
    Long addMachineRoomDetail(EMachineRoomDto machineRoomDto);

    void editMachineRoomDetail(EMachineRoomDto machineRoomDto);

    void delMachineRoom(EMachineSearchParam searchParam);

    EMachineRoomLevelStatisticsVo getLevelStatistics(Long companyId, Integer level);

    String getNameById(Long id);

    /**
     * Returns a String like getNameById, with the address name included.
     */
    String getNameWithAddrNameById(Long id);

    LayuiGridData<EMachineRoomDeviceVo> listUnselectedDeviceByRoomId(EMachineSearchParam searchParam);

    LayuiGridData<EMachineRoomCheckDataVo> listCheckDataByRoomId(EMachineSearchParam searchParam);

    LayuiGridData<EMachineRoomListVo> listMachineRoomForDevice(EMachineSearchParam searchParam);

    /**
     * Answers with a boxed Boolean and takes a second room id beside the address id.
     */
    Boolean existMachineRoomByAddrId(Long id, Long srcRoomId);

    List<EMachineRoomListVo> listRelationMachineRoomByDId(Long deviceId);
}
