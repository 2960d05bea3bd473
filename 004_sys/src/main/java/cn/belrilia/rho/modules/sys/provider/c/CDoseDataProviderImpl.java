/*
 * Offers dose-data queries and one update over Dubbo, delegating each to ICDoseDataService. The
 * three list methods return PageHelper PageInfo pages driven by a shared CDoseQueryParam, while
 * the cid- and staff-keyed methods return home-page and statistics aggregates or the latest
 * record. The class adds no logic, so paging and filtering rules live in the service.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseBigStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseDataVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData34;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;

import com.github.pagehelper.PageInfo;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class CDoseDataProviderImpl implements ICDoseDataProvider {

    /**
     * Injected through the Lombok all-args constructor.
     */
    private final ICDoseDataService cDoseDataService;

    @Override
    public PageInfo<CDoseDataVo> getDoseListForArchive(CDoseQueryParam param) {
        return cDoseDataService.getDoseListForArchive(param);
    }

    @Override
    public PageInfo<CDoseData> getDoseDataList(CDoseQueryParam param) {
        return cDoseDataService.getDoseDataList(param);
    }

    /**
     * Takes the same param type as getDoseDataList; the service alone decides which rows count as
     * over-dose.
     */
    @Override
    public PageInfo<CDoseData> getOverDoseDataList(CDoseQueryParam param) {
        return cDoseDataService.getOverDoseDataList(param);
    }

    @Override
    public HomeData34 getHomeData34(Long cid) {
        return cDoseDataService.getHomeData34(cid);
    }

    @Override
    public CDoseBigStatisticsVo getBigDoseStatisticsData(Long cid) {
        return cDoseDataService.getBigDoseStatisticsData(cid);
    }

    @Override
    public CDoseData getLastData(Long staffBaseInfoId) {
        return cDoseDataService.getLastData(staffBaseInfoId);
    }

    @Override
    public Boolean updateById(CDoseData param) {
        return cDoseDataService.updateById(param);
    }
}
