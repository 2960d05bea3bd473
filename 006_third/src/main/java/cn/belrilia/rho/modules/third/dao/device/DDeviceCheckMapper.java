package cn.belrilia.rho.modules.third.dao.device;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsDeviceCheckVo;

import java.util.List;

/**
 * <p>
 * 设备检测基础信息表 Mapper 接口
 * </p>
 *
 */
public interface DDeviceCheckMapper extends BaseMapper<DDeviceCheck> {

    /**
     * 吴江检测（设备）对接-》查询需要同步的数据
     * @param wandaSyncParam
     * @return
     */
    List<WandaFswsDeviceCheckVo> getDeviceCheckSyncDataFromWanda(WandaSyncParam wandaSyncParam);

    /**
     * 吴江检测（设备）对接-》初始化最新数据
     */
    void updateLatestFlag();

    /**
     * 新增或修改检测（设备）数据
     * @param deviceCheck
     */
    void addOrUpdateListData(WandaFswsDeviceCheckVo deviceCheck);

    /**
     * 根据ZWYID修改为已经同步
     * @param wandaSyncParam
     */
    void updateAfterSync(WandaSyncParam wandaSyncParam);

}
