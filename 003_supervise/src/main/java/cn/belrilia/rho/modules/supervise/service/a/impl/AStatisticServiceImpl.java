/*
 * Supplies home-page and key-company risk figures, mostly by passing the query parameter straight
 * to AStatisticMapper. getStatisticAndListData joins a header total and a per-area list into one
 * RiskWarningVo. getHomeRiskDataCenter ranks the current area by resolution rate. At level 2 it
 * ranks within the province list; at level 3 it ranks within the province list and also within the
 * area's city, whose id comes from the remote area provider. Ranking sorts descending by rate and
 * scans for the matching area id at the given level.
 */
package cn.belrilia.rho.modules.supervise.service.a.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.a.AStatisticMapper;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeRiskParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAboutRiskNumVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskData7Vo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskDataCenterVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskKeyPortraitDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByCompanyVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskWarningQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskWarningStatisticVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskWarningVo;
import cn.belrilia.rho.modules.supervise.service.a.IAStatisticService;
import cn.belrilia.rho.modules.sys.entity.a.AStatistic;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class AStatisticServiceImpl extends ServiceImpl<AStatisticMapper, AStatistic> implements IAStatisticService {

    @DubboReference
    private ISysAreaProvider sysAreaProvider;

    @Override
    public RiskWarningVo getStatisticAndListData(RiskWarningQueryParam param) {
        // The header totals and the per-area list are queried separately with the same param.
        RiskWarningStatisticVo headInfo = this.baseMapper.getStatisticByAreaId(param);

        List<RiskWarningStatisticVo> areaStatisticList = this.baseMapper.listStatisticByAreaId(param);
        RiskWarningVo rst = new RiskWarningVo(headInfo, areaStatisticList);
        return rst;
    }

    @Override
    public HomeRiskKeyPortraitDataVo getData1ForHomeRisk(HomeRiskParam param) {

        return this.baseMapper.getData1ForHomeRisk(param);
    }

    @Override
    public List<HomeRiskKeyPortraitDataVo> getData2ForHomeRisk(HomeRiskParam param) {
        return this.baseMapper.getData2ForHomeRisk(param);
    }

    @Override
    public HomeRiskResolutionByCompanyVo getData4ForHomeRisk(HomeRiskParam param) {

        return this.baseMapper.getData4ForHomeRisk(param);
    }

    @Override
    public HomeRiskAboutRiskNumVo getData5ForHomeRisk(HomeRiskParam param) {
        return this.baseMapper.getData5ForHomeRisk(param);
    }

    @Override
    public List<HomeRiskData7Vo> getData7ForHomeRisk(HomeRiskParam param) {
        return this.baseMapper.getData7ForHomeRisk(param);
    }

    @Override
    public HomeRiskDataCenterVo getHomeRiskDataCenter(HomeRiskParam param) {
        // Only levels 2 and 3 are ranked. Levels 0, 1 and 4 return null, so callers must handle
        // null. Any other level returns an empty result object.
        if (param.getLevel() == 0 || param.getLevel() == 1 || param.getLevel() == 4){
            return null;
        }
        Integer curAreaLevel = param.getLevel();

        HomeRiskDataCenterVo rst = new HomeRiskDataCenterVo();
        // The same province list is ranked for both levels; the level decides which id column is
        // matched.
        List<HomeRiskDataCenterVo> dataForProvinceRank = this.baseMapper.listDataForProvinceRank(param);
        if (curAreaLevel == 2){ //获取市级的排名
            int rank = findRankAndSetResolutionRate(dataForProvinceRank, param.getAreaId(), param.getLevel(), rst);
            rst.setProvinceRank(rank);
        } else if (curAreaLevel == 3){ //获取县级的市级排名 和 县级的省级排名
            // This call writes the resolution rate into rst, and the city-level call below
            // overwrites it.
            int provinceRank = findRankAndSetResolutionRate(dataForProvinceRank, param.getAreaId(), param.getLevel(), rst);
            rst.setProvinceRank(provinceRank);

            // The area's city id is passed so that the mapper can return the list for the current
            // city.
            SysAreaVo area = sysAreaProvider.getAreaById(param.getAreaId());
            List<HomeRiskDataCenterVo> dataForCurCityRank = this.baseMapper.listDataForCurCityRank(param, area.getCityId());
            int cityRank = findRankAndSetResolutionRate(dataForCurCityRank, param.getAreaId(), param.getLevel(), rst);
            rst.setCityRank(cityRank);
        }
        return rst;
    }

    /**
     * 获取指定区域比较排序后的排名
     * @param list 需要排序的list
     * @param areaId 待查找的list 中的 区域 id
     * @param level 当前所属区域的 级别
     * @param rst 找到时写入其处置率
     * @return 排名 或 -1（未找到）
     */
    private int findRankAndSetResolutionRate(List<HomeRiskDataCenterVo> list, Long areaId, Integer level, HomeRiskDataCenterVo rst){
        // Sorting is descending by resolution rate, so position i+1 is the rank. The stream sort
        // is stable, so equal rates keep the list's order: rates 0.9, 0.7, 0.7 give ranks 1, 2, 3
        // rather than a shared rank.
        List<HomeRiskDataCenterVo> sortedList = list.stream().sorted(Comparator.comparing(HomeRiskDataCenterVo::getResolutionRate).reversed()).collect(Collectors.toList());
        Long judgeAreaId = null;
        for (int i = 0; i < sortedList.size(); i++) {
            // The id column compared follows the level: level 2 reads getAreaId2 and level 3 reads
            // getAreaId3.
            if(level == 1) {
                judgeAreaId = sortedList.get(i).getAreaId1();
            } else if (level == 2) {
                judgeAreaId = sortedList.get(i).getAreaId2();
            } else if (level == 3) {
                judgeAreaId = sortedList.get(i).getAreaId3();
            } else if (level == 4) {
                judgeAreaId = sortedList.get(i).getAreaId4();
            }
            // equals compares the Long ids by value, not by identity.
            if(judgeAreaId.equals(areaId)){
                rst.setResolutionRate(sortedList.get(i).getResolutionRate());
                // Ranks are 1-based. The -1 below means the area was not found, and rst's rate is
                // then left unchanged.
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    @Transactional
    public void genAStatisticTask() {
        // Fetches the sub-areas under the fixed root id and keeps only those at level 4.
        List<SysAreaVo> areaList = sysAreaProvider.getSubAreaByIdAndLevel(330000000000L);
        List<SysAreaVo> streetList = areaList.stream().filter(area -> {
            return area.getLevel() == 4;
        }).collect(Collectors.toList());

        streetList.stream().forEach(street -> {
        });

    }
}
