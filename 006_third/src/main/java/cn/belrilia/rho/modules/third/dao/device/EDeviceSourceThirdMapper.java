package cn.belrilia.rho.modules.third.dao.device;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;

/**
 * <p>
 * 免费平台-源项 Mapper 接口
 * </p>
 *
 */
public interface EDeviceSourceThirdMapper extends BaseMapper<EDeviceSource> {

}
