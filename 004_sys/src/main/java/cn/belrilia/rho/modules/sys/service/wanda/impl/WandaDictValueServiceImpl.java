package cn.belrilia.rho.modules.sys.service.wanda.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.wanda.WandaDictValueMapper;
import cn.belrilia.rho.modules.sys.entity.wanda.WandaDictValue;
import cn.belrilia.rho.modules.sys.service.wanda.IWandaDictValueService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 配置字典值 服务实现类
 * </p>
 *
 */
@Service
public class WandaDictValueServiceImpl extends ServiceImpl<WandaDictValueMapper, WandaDictValue> implements IWandaDictValueService {

}
