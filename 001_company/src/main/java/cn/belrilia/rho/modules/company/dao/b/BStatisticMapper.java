/*
 * Declares home-page risk statistics queries for a company cid and an sid.
 */
package cn.belrilia.rho.modules.company.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2Detail;

import java.util.List;

public interface BStatisticMapper extends BaseMapper<BStatistic> {

    HomeData2 getRiskWarningHomeStatisticsByCid(Long cid, int sid);

    List<HomeData2Detail> getRiskHomeStatisticsByCid(Long cid, int sid);
}
