/*
 * Builds the data for the home visualization panels from a HomeVisualizationDataParam. Most
 * getters pass the param to one service and return its result unchanged. The risk getter merges
 * three riskBasicService queries into one object. The rank getter uses the Dubbo area provider to
 * find the requested area and its parent, queries the risk list for the parent's id and level,
 * sorts it by rankWeight, and reports the area's 1-based position together with its resolution
 * rate.
 */
package cn.belrilia.rho.modules.supervise.manage.home;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationCompanyDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationMonitoringDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationRiskDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationRiskRankDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffWarningDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationSubjectDataVo;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.b.IBStatisticService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.supervise.service.e.IEdeviceService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class HomeVisualizationManager {

    private static final Logger log = LoggerFactory.getLogger(HomeVisualizationManager.class);

    /**
     * Final and set only in the constructor.
     */
    private final IBCompanyService companyService;
    private final IBStatisticService bStatisticService;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final IEdeviceService deviceService;
    private final IRRiskBasicService riskBasicService;


    /* ==================================== Dubbo 引用 start ==================================== */
    /*---> 系统 <---*/
    @DubboReference
    private ISysAreaProvider sysAreaProvider;
    /* ==================================== Dubbo 引用 end ==================================== */

    /* ==================================== 首页-可视化 start ==================================== */
    public HomeVisualizationCompanyDataVo getHomeVisualizationDataWithCompany(HomeVisualizationDataParam param) {
        // Company and subject panels both come from companyService and are returned unchanged.
        return companyService.getHomeVisualizationData(param);
    }

    public HomeVisualizationSubjectDataVo getHomeVisualizationDataWithSubject(HomeVisualizationDataParam param) {
        return companyService.getHomeVisualizationDataWithSubject(param);
    }

    public HomeVisualizationStaffDataVo getHomeVisualizationDataWithRayStaffNum(HomeVisualizationDataParam param) {
        // Staff counts and warning counts both come from the staff base-info service.
        return staffBaseInfoService.getHomeVisualizationDataWithRayStaffNum(param);
    }

    public HomeVisualizationStaffWarningDataVo getHomeVisualizationDataWithWarningNum(HomeVisualizationDataParam param) {
        return staffBaseInfoService.getHomeVisualizationDataWithWarningNum(param);
    }

    public List<HomeVisualizationMonitoringDataVo> getHomeVisualizationDataWithMonitoringDeviceNum(HomeVisualizationDataParam param) {
        // Device monitoring data is returned as the device service's list, unchanged.
        return deviceService.getHomeVisualizationDataWithMonitoringDeviceNum(param);
    }

    public HomeVisualizationRiskDataVo getHomeVisualizationDataWithRisk(HomeVisualizationDataParam param) {
        // vo1 holds the current risk totals and is the object returned; the other two queries only
        // add fields that are copied onto it.
        HomeVisualizationRiskDataVo vo1 = riskBasicService.getHomeVisualizationDataWithRisk(param);
        HomeVisualizationRiskDataVo vo1LastWeek = riskBasicService.getHomeVisualizationDataWithLastWeekRisk(param);
        // vo2 is used only for its three company counts.
        HomeVisualizationRiskDataVo vo2 = riskBasicService.getHomeVisualizationDataWithCompany(param);
        // A null current result is replaced by an empty object so the copies below have a target;
        // the method therefore never returns null.
        vo1 = (vo1 == null) ? new HomeVisualizationRiskDataVo() : vo1;

        // 可视化接口-> 单位数
        if(vo2 != null){
            // These counts are copied only when the company query returned something; otherwise
            // they keep the values vo1 already had.
            vo1.setNeedCompanyNum(vo2.getNeedCompanyNum());
            vo1.setResolvedCompanyNum(vo2.getResolvedCompanyNum());
            vo1.setUnresolvedCompanyNum(vo2.getUnresolvedCompanyNum());
        }
        // 可视化接口-> 上周风险
        if(vo1LastWeek != null){
            // Last week's figures are copied the same way, and only when that query returned a
            // result.
            vo1.setLastWeekRisk(vo1LastWeek.getLastWeekRisk());
            vo1.setLastWeekResolvedRiskNum(vo1LastWeek.getLastWeekResolvedRiskNum());
            vo1.setLastWeekUnresolvedRiskNum(vo1LastWeek.getLastWeekUnresolvedRiskNum());
        }
        return vo1;
    }

    public HomeVisualizationRiskRankDataVo getHomeVisualizationDataWithRiskRank(HomeVisualizationDataParam param) {
        HomeVisualizationRiskRankDataVo rank = new HomeVisualizationRiskRankDataVo();
        // An unknown area stops the request with a ServiceException instead of returning an empty
        // rank.
        SysAreaVo area = sysAreaProvider.getAreaById(param.getAreaId());
        if (area == null) {
            throw new ServiceException("区域不存在");
        }
        Integer rankIndex = null;
        // 等级为零时排名为一，无需重新计算
        if (area.getLevel() == 0) {
            // Level 0 gets rank 1 with no query. A negative level matches neither branch, so
            // rankIndex stays null and the rank is shown as "-".
            rankIndex = 1;
        } else if (area.getLevel() > 0) {
            // 查找同级区域；
            SysAreaVo parentArea = sysAreaProvider.getAreaById(area.getParentId());
            if (parentArea == null) {
                throw new ServiceException("上一级区域不存在");
            }
            HomeVisualizationDataParam rankParam = new HomeVisualizationDataParam();
            // Copying keeps the caller's other filters, and only the area id and level are then
            // replaced. The caller's param object itself is left unchanged.
            BeanUtils.copyProperties(param, rankParam);
            rankParam.setAreaId(parentArea.getId());
            rankParam.setLevel(parentArea.getLevel());

            rankParam.setIsOnlineSpecialTestUser(param.getIsOnlineSpecialTestUser());
            List<HomeVisualizationRiskDataVo> list = riskBasicService.getHomeVisualizationDataWithRiskList(rankParam);
            // 这里进行排序；
            list = ListUtil.sortByProperty(list, "rankWeight");
            // The loop scans for the requested area's id. For example, if that area is the third
            // row after sorting, rankIndex becomes 3; if no row matches, rankIndex stays null.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAreaId().equals(param.getAreaId())) {
                    rankIndex = i + 1;
                    break;
                }
            }
        }
        // The rank is a string so that a missing position can be shown as "-".
        rank.setRank((rankIndex == null) ? "-" : String.valueOf(rankIndex));
        // 设置解决率
        HomeVisualizationRiskDataVo resolutionRate = riskBasicService.getHomeVisualizationDataWithRisk(param);
        if (resolutionRate != null) {
            rank.setResolutionRate(resolutionRate.getResolutionRate());
        }
        return rank;
    }
    /* ==================================== 首页-可视化 end ==================================== */

    public HomeVisualizationManager(IBCompanyService companyService,
                                    IBStatisticService bStatisticService,
                                    ICStaffBaseInfoService staffBaseInfoService,
                                    IEdeviceService deviceService,
                                    IRRiskBasicService riskBasicService) {
        // Spring supplies all five services here; the area provider is injected separately by
        // Dubbo.
        this.companyService = companyService;
        this.bStatisticService = bStatisticService;
        this.staffBaseInfoService = staffBaseInfoService;
        this.deviceService = deviceService;
        this.riskBasicService = riskBasicService;
    }
}
