package cn.belrilia.rho.modules.sys.service.wanda;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.wanda.WandaRiskFactors;

/**
 * <p>
 * 高风险因素信息数据 服务类
 * </p>
 *
 */
public interface IWandaRiskFactorsService extends IService<WandaRiskFactors> {

}
