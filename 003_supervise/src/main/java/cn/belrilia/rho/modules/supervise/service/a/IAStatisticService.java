package cn.belrilia.rho.modules.supervise.service.a;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeRiskParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAboutRiskNumVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskData7Vo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskDataCenterVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskKeyPortraitDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByCompanyVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskWarningQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskWarningVo;
import cn.belrilia.rho.modules.sys.entity.a.AStatistic;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface IAStatisticService extends IService<AStatistic> {

    /**
     *  重点企业预警情况的数据
     * @param param
     * @return
     */
    RiskWarningVo getStatisticAndListData(RiskWarningQueryParam param);

    /**
     *  首页风险数据一
     * @param param
     * @return
     */
    HomeRiskKeyPortraitDataVo getData1ForHomeRisk(HomeRiskParam param);

    /**
     * 风险和安全事故总体情况 两个图标数据，风险数量趋势 与 隐患处置曲线
     */
    List<HomeRiskKeyPortraitDataVo> getData2ForHomeRisk(HomeRiskParam param);
    /**
     * 玫瑰图：企业风险处置率，包含已处置企业，未处置企业
     * @param param
     * @return
     */
    HomeRiskResolutionByCompanyVo getData4ForHomeRisk(HomeRiskParam param);
    /**
     * 左下部分：点击区域后展示相关数据，
     * @param param
     * @return
     */
    HomeRiskAboutRiskNumVo getData5ForHomeRisk(HomeRiskParam param);

    /**
     * 区域风险地图
     *
     * @param param
     * @return
     */
    List<HomeRiskData7Vo> getData7ForHomeRisk(HomeRiskParam param);

    /**
     *  中间排名及处置率数据，包括 县级所在市的排名，
     * @param param
     * @return
     */
    HomeRiskDataCenterVo getHomeRiskDataCenter(HomeRiskParam param);

    /**
     * 统计任务
     */
    void genAStatisticTask();
}
