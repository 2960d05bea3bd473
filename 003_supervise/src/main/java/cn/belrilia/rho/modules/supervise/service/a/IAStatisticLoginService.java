/*
 * Service contract for AStatisticLogin records: a paged list query and a parameterless
 * countActiveUser call that recomputes the stored figures.
 */
package cn.belrilia.rho.modules.supervise.service.a;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.statistics.param.AStatisticsQuaryParam;
import cn.belrilia.rho.modules.sys.entity.a.AStatisticLogin;

import com.github.pagehelper.PageInfo;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface IAStatisticLoginService extends IService<AStatisticLogin> {

    PageInfo<AStatisticLogin> getListData(AStatisticsQuaryParam param);

    public void countActiveUser();
}
