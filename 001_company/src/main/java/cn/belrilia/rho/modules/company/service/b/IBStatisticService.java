/*
 * Declares the service for yearly company risk-management statistics: each query takes a company
 * id and a year, and returns either a BStatistic row or HomeData2 and HomeData2Detail results.
 */
package cn.belrilia.rho.modules.company.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2Detail;

import java.util.List;

/**
 * <p>
 * 单位风险管理统计表 服务类
 * </p>
 */
public interface IBStatisticService extends IService<BStatistic> {

    /**
     * Takes the year as a primitive int, so it can never be null, with the same parameter shape as
     * getInfo.
     */
    BStatistic getByCid(Long cid, int year);

    /**
     * 获取统计信息
     */
    BStatistic getInfo(Long cid, int statisticsYear);

    /**
     * 获取风险排名情况
     */
    HomeData2 getRiskWarningStatisticsByCid(Long cid, int statisticsYear);

    /**
     * 获取风险排名单位所在的位次
     */
    List<HomeData2Detail> getRiskHomeStatisticsByCid(Long cid, int statisticsYear);
}
