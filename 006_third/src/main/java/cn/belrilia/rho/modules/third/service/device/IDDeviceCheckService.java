/*
 * Service contract for DDeviceCheck rows with the same shape as the check-data contract: a paged
 * source query returning PageInfo, a parameterless flag update, a main sync and a post-sync
 * update, where the query and both sync methods take a WandaSyncParam.
 */
package cn.belrilia.rho.modules.third.service.device;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsDeviceCheckVo;

import com.github.pagehelper.PageInfo;

public interface IDDeviceCheckService extends IService<DDeviceCheck> {

  /**
   * @description 从万达查询数据
   */
  PageInfo<WandaFswsDeviceCheckVo> getDeviceCheckSyncDataFromWanda(WandaSyncParam para);

  /**
   * @description: 将最终数据标识置为否
   */
  void updateLatestFlag();

  /**
   * @description 主数据同步
   */
  void syncDataMain(WandaSyncParam param);

  /**
   * @description 数据返回更新
   */
  void updateAfterSync(WandaSyncParam param);

}
