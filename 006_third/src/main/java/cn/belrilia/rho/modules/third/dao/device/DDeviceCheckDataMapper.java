package cn.belrilia.rho.modules.third.dao.device;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsDeviceCheckDataVo;

import java.util.List;

/**
 * <p>
 * 设备检测明细信息表 Mapper 接口
 * </p>
 *
 */
public interface DDeviceCheckDataMapper extends BaseMapper<DDeviceCheckData> {

    /**
     * 吴江检测明细（设备）对接-》查询需要同步的数据
     * @param wandaSyncParam
     * @return
     */
    List<WandaFswsDeviceCheckDataVo> getDeviceCheckDataSyncDataFromWanda(WandaSyncParam wandaSyncParam);

    /**
     * 吴江检测明细（设备）对接-》初始化最新数据
     */
    void updateLatestFlag();

    /**
     * 新增或修改检测明细（设备）数据
     * @param deviceCheckData
     */
    void addOrUpdateListData(WandaFswsDeviceCheckDataVo deviceCheckData);

    /**
     * 根据ID修改为已经同步
     * @param wandaSyncParam
     */
    void updateAfterSync(WandaSyncParam wandaSyncParam);

}
