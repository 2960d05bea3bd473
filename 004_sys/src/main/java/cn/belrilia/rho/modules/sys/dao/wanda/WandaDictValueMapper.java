/*
 * Declares the data-access mapper for WandaDictValue by extending BaseMapper, adding no methods.
 */
package cn.belrilia.rho.modules.sys.dao.wanda;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.wanda.WandaDictValue;

public interface WandaDictValueMapper extends BaseMapper<WandaDictValue> {
}
