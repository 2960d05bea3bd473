/*
 * Declares the place check-data sync with the Wanda side. It offers a paged read of source rows,
 * syncDataMain to validate and store them page by page, and two follow-up updates on stored data:
 * one for the latest flag and one after a sync run.
 */
package cn.belrilia.rho.modules.third.service.room;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsPlaceCheckDataVo;

import com.github.pagehelper.PageInfo;

/**
 * <p>
 * 场所检测数据 服务类
 * </p>
 *
 */
public interface IDLocationCheckDataService extends IService<DLocationCheckData> {

    /**
     * 从万达方分页获取场所检测数据同步信息
     * @param syncParam
     * @return
     */
    PageInfo<WandaFswsPlaceCheckDataVo> getPlaceCheckDataSyncDataFromWanda(WandaSyncParam syncParam);

    /**
     * 更新是否最新标识
     */
    void updateLatestFlag();

    void syncDataMain(WandaSyncParam syncParam);

    void updateAfterSync(WandaSyncParam syncParam);
}
