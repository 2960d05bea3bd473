package cn.belrilia.rho.modules.sys.service.wanda;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.wanda.WandaDictValue;

/**
 * <p>
 * 配置字典值 服务类
 * </p>
 *
 */
public interface IWandaDictValueService extends IService<WandaDictValue> {

}
