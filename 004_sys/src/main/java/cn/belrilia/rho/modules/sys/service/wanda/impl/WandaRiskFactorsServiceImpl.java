package cn.belrilia.rho.modules.sys.service.wanda.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.wanda.WandaRiskFactorsMapper;
import cn.belrilia.rho.modules.sys.entity.wanda.WandaRiskFactors;
import cn.belrilia.rho.modules.sys.service.wanda.IWandaRiskFactorsService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 高风险因素信息数据 服务实现类
 * </p>
 *
 */
@Service
public class WandaRiskFactorsServiceImpl extends ServiceImpl<WandaRiskFactorsMapper, WandaRiskFactors> implements IWandaRiskFactorsService {

}
