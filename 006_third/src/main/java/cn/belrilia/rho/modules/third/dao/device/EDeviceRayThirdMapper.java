package cn.belrilia.rho.modules.third.dao.device;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;

/**
 * <p>
 * 免费平台-设备 Mapper 接口
 * </p>
 *
 */
public interface EDeviceRayThirdMapper extends BaseMapper<EDeviceRay> {

}
