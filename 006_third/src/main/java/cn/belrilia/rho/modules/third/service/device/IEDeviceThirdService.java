/*
 * Service contract over EDevice that adds a device search returning ThirdDeviceVo items, a batch
 * add that takes a ThirdDeviceDto list and returns one, and a parameterless id generation step.
 */
package cn.belrilia.rho.modules.third.service.device;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.model.third.param.SearchDeviceParam;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceDto;
import cn.belrilia.rho.modules.sys.model.third.vo.ThirdDeviceVo;

import java.util.List;

public interface IEDeviceThirdService extends IService<EDevice> {

  List<ThirdDeviceVo> getDeviceForThird(SearchDeviceParam searchDeviceParam);

  List<ThirdDeviceDto> addDeviceForThird(List<ThirdDeviceDto> deviceVoList);

  /**
   * ID生成
   */
  void genOutId();
}
