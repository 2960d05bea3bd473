/*
 * Supplies the data for the home-screen risk panels. Each getter passes its HomeRiskParam
 * unchanged to one service and returns that service's result as is, null included, without checks,
 * merging or caching. Panels 3 and 6 come from riskBasicService; panels 1, 2, 4, 5 and 7 and the
 * data-center view come from aStatisticService. The services arrive through the constructor, while
 * the area provider is filled in as a Dubbo remote reference.
 */
package cn.belrilia.rho.modules.supervise.manage.home;

import cn.belrilia.rho.modules.supervise.model.home.param.HomeRiskParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAboutRiskNumVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAuditWorkDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskData7Vo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskDataCenterVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskKeyPortraitDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByCompanyVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByTypeVo;
import cn.belrilia.rho.modules.supervise.service.a.IAStatisticService;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.b.IBStatisticService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 首页数据获取管理类
 */
@Component
public class HomeRiskManager {

    private static final Logger log = LoggerFactory.getLogger(HomeRiskManager.class);

    /**
     * These fields are final and set only in the constructor, so the manager keeps the same
     * service instances for its whole life.
     */
    private final IBCompanyService companyService;
    private final IBStatisticService bStatisticService;
    private final IRRiskBasicService riskBasicService;
    private final IAStatisticService aStatisticService;


    /* ==================================== Dubbo 引用 start ==================================== */
    /*---> 系统 <---*/
    @DubboReference
    private ISysAreaProvider sysAreaProvider;
    /* ==================================== Dubbo 引用 end ==================================== */

    /* ==================================== 首页 +/职业病危害 start ==================================== */

    /**
     * 根据不同的用户，不同的传入的参数生成不同的首页大屏所需的数据
     */
    public HomeRiskKeyPortraitDataVo getHomeRiskData1(HomeRiskParam param) {
        // Any dependence on the user or area must already be in the fields of param, because this
        // method adds nothing to it before delegating.
        return aStatisticService.getData1ForHomeRisk(param);
    }

    public List<HomeRiskKeyPortraitDataVo> getHomeRiskData2(HomeRiskParam param) {
        // Unlike panel 1, this panel returns a list of portrait records rather than a single one.
        return aStatisticService.getData2ForHomeRisk(param);
    }

    public HomeRiskAuditWorkDataVo getHomeRiskData3(HomeRiskParam param) {
        // Audit-work figures come from riskBasicService, not from the statistics service used by
        // most other panels.
        return riskBasicService.getData3ForHomeRisk(param);
    }

    public HomeRiskResolutionByCompanyVo getHomeRiskData4(HomeRiskParam param) {
        return aStatisticService.getData4ForHomeRisk(param);
    }

    public HomeRiskAboutRiskNumVo getHomeRiskData5(HomeRiskParam param) {
        return aStatisticService.getData5ForHomeRisk(param);
    }

    public HomeRiskResolutionByTypeVo getHomeRiskData6(HomeRiskParam param) {
        // Like panel 3, this panel reads from riskBasicService.
        return riskBasicService.getData6ForHomeRisk(param);
    }

    public List<HomeRiskData7Vo> getHomeRiskData7(HomeRiskParam param) {
        return aStatisticService.getData7ForHomeRisk(param);
    }

    public HomeRiskDataCenterVo getHomeRiskDataCenter(HomeRiskParam param) {
        // The data-center view also comes from aStatisticService and is returned without change.
        return aStatisticService.getHomeRiskDataCenter(param);
    }
    /* ==================================== 首页 +/职业病危害 end ==================================== */

    public HomeRiskManager(IBCompanyService companyService,
                           IBStatisticService bStatisticService,
                           IRRiskBasicService riskBasicService,
                           IAStatisticService aStatisticService) {
        // Spring supplies these four services when it builds the bean; sysAreaProvider is not a
        // constructor argument and is injected by Dubbo after construction.
        this.companyService = companyService;
        this.bStatisticService = bStatisticService;
        this.riskBasicService = riskBasicService;
        this.aStatisticService = aStatisticService;
    }
}
