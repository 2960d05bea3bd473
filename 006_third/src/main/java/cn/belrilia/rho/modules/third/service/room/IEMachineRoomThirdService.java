package cn.belrilia.rho.modules.third.service.room;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPlaceVo;
import cn.belrilia.rho.modules.sys.model.third.param.SearchMachineRoomParam;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.third.vo.ThirdMachineRoomVo;

import java.util.List;

/**
 * <p>
 * 机房表 服务类
 * </p>
 *
 */
public interface IEMachineRoomThirdService extends IService<EMachineRoom> {

    /**
     * 查询机房信息, 用于场所风险评价任务
     */
    List<GenRiskAboutPlaceVo> searchRoomForPlaceRiskTask();

    /**
     * 获取第三方机房信息, 查询条件在param中
     */
    List<ThirdMachineRoomVo> getMachineRoomForThird(SearchMachineRoomParam param);

    /**
     * 新增第三方机房信息
     */
    List<ThirdMachineRoomDto> addMachineRoomForThird(List<ThirdMachineRoomDto> paramList);

    /**
     * 生成外部id
     */
    void genOutId();
}
