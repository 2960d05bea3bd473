package cn.belrilia.rho.modules.third.dao.device;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;

/**
 * <p>
 * 免费平台-源项-非密封源 Mapper 接口
 * </p>
 *
 */
public interface EDeviceNonSealedThirdMapper extends BaseMapper<ESourceNonSealed> {

}
