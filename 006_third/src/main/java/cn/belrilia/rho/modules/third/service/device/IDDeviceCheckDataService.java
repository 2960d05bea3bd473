/*
 * Service contract for DDeviceCheckData rows that extends the framework IService with a paged
 * source query returning PageInfo, a page-by-page main sync and two update methods; the query, the
 * sync and the post-sync update all take a WandaSyncParam.
 */
package cn.belrilia.rho.modules.third.service.device;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaFswsDeviceCheckDataVo;

import com.github.pagehelper.PageInfo;

public interface IDDeviceCheckDataService extends IService<DDeviceCheckData> {

  /**
   * @description 从万达查询数据
   */
  PageInfo<WandaFswsDeviceCheckDataVo> getDeviceCheckDataSyncDataFromWanda(WandaSyncParam param);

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
