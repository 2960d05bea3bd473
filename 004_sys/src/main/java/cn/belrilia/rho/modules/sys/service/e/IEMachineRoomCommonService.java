package cn.belrilia.rho.modules.sys.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.d.param.AddLocationCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPlaceVo;

import java.util.List;

/**
 * <p>
 * 机房（场所） 服务类
 * </p>
 *
 */
public interface IEMachineRoomCommonService extends IService<EMachineRoom> {

    /**
     * 搜索地点--绩效风险事件产生
     *
     * @param param
     * @return
     */
    List<GenRiskAboutPlaceVo> searchRoomForPlaceRiskTask(RiskMangerGenParam param);

    /**
     * 搜索地点--绩效风险异常失败事件产生
     *
     * @return
     */
    List<GenRiskAboutPlaceVo> searchRoomForPlaceExceptionRiskTask();

    /**
     * 批量更新 地址
     *
     * @param cid
     * @param addrId
     */
    void updateMachineRoomAddr(Long cid, Long addrId);

    /**
     * 更改 启用状态
     *
     * @param id
     * @param enableStatus
     * @param userId
     */
    void changeEnableStatus(Long id, Integer enableStatus, Long userId);

    /**
     * 保存场所 安全隐患 采标数据
     *
     * @param param
     */
    void saveLocationCheckDataByMaterials(AddLocationCheckByMaterialsParam param);
}
