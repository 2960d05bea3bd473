package cn.belrilia.rho.modules.third.dao.room;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsPlaceCheckVo;

import java.util.List;

/**
 * <p>
 * 场所检测基础信息 Mapper 接口
 * </p>
 *
 */
public interface DLocationCheckMapper extends BaseMapper<DLocationCheck> {

    /**
     * 吴江检测（场所检测）对接-》查询需要同步的数据
     * @param wandaSyncParam
     * @return
     */
    List<WandaFswsPlaceCheckVo> getPlaceCheckSyncDataFromWanda(WandaSyncParam wandaSyncParam);

    /**
     * 吴江检测（场所检测）对接-》初始化最新数据
     */
    void updateLatestFlag();

    /**
     * 新增或修改检测（场所检测）数据
     * @param placeCheck
     */
    void addOrUpdateListData(WandaFswsPlaceCheckVo placeCheck);

    /**
     * 根据ZWYID修改为已经同步
     * @param wandaSyncParam
     */
    void updateAfterSync(WandaSyncParam wandaSyncParam);
}
