/*
 * Mapper over AStatistic rows that serves area risk-warning statistics and the home risk page. The
 * risk-warning pair share RiskWarningQueryParam, with one returning a single row and the other a
 * list. The home-page and province-rank queries take HomeRiskParam. Every query but the city-rank
 * one takes a single parameter object.
 */
package cn.belrilia.rho.modules.supervise.dao.a;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeRiskParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAboutRiskNumVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskData7Vo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskDataCenterVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskKeyPortraitDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByCompanyVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskWarningQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskWarningStatisticVo;
import cn.belrilia.rho.modules.sys.entity.a.AStatistic;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AStatisticMapper extends BaseMapper<AStatistic> {


    RiskWarningStatisticVo getStatisticByAreaId(RiskWarningQueryParam param);


    List<RiskWarningStatisticVo> listStatisticByAreaId(RiskWarningQueryParam param);

    // Key portrait data for the home risk page
    HomeRiskKeyPortraitDataVo getData1ForHomeRisk(HomeRiskParam param);

    // Key portrait data rows for the home risk page
    List<HomeRiskKeyPortraitDataVo> getData2ForHomeRisk(HomeRiskParam param);

    // Risk resolution by company for the home risk page
    HomeRiskResolutionByCompanyVo getData4ForHomeRisk(HomeRiskParam param);

    // Risk counts for the home risk page
    HomeRiskAboutRiskNumVo getData5ForHomeRisk(HomeRiskParam param);


    List<HomeRiskData7Vo> getData7ForHomeRisk(HomeRiskParam param);


    List<HomeRiskDataCenterVo> listDataForProvinceRank(HomeRiskParam param);


    List<HomeRiskDataCenterVo> listDataForCurCityRank(@Param("param") HomeRiskParam param, @Param("curCityId") Long curCityId);
}
