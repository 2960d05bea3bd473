package cn.belrilia.rho.modules.third.dao.device;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;

/**
 * <p>
 * 免费平台-源项-密封源 Mapper 接口
 * </p>
 *
 */
public interface EDeviceSealedThirdMapper extends BaseMapper<ESourceSealed> {

}
