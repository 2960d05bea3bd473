/*
 * Declares the radioactive-place check sync in the same shape as the check-data service. It offers
 * a paged read of Wanda rows, a main sync entry point, a latest-flag update and a post-sync
 * update.
 */
package cn.belrilia.rho.modules.third.service.room;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsPlaceCheckVo;

import com.github.pagehelper.PageInfo;

/**
 * <p>
 * 放射性场所检测 服务类
 * </p>
 *
 */
public interface IDLocationCheckService extends IService<DLocationCheck> {

    /**
     * 分页获取放射性工作场所检测同步数据
     * @param syncParam
     * @return
     */
    PageInfo<WandaFswsPlaceCheckVo> getPlaceCheckSyncDataFromWanda(WandaSyncParam syncParam);

    void updateLatestFlag();

    void syncDataMain(WandaSyncParam param);

    void updateAfterSync(WandaSyncParam syncParam);
}
