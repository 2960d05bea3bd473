package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;

/**
 * <p>
 * 单位人员风险管理统计表 服务类
 * </p>
 */
public interface ICStatisticService extends IService<CStatistic> {

}
