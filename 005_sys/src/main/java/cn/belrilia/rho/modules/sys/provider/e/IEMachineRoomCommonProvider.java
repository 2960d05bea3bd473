package cn.belrilia.rho.modules.sys.provider.e;

import cn.belrilia.rho.modules.sys.model.d.param.AddLocationCheckByMaterialsParam;

/**
 * 场地默认提供
 */
public interface IEMachineRoomCommonProvider {

    /**
     * 获取场地状态更新
     */
    void changeEnableStatus(Long machineRoomId, Integer enableStatus, Long userId);


    /**
     * 保存隐患检查记录数据
     *
     * @param param 新增隐患检查记录参数
     */
    void saveLocationCheckDataByMaterials(AddLocationCheckByMaterialsParam param);

}
