/*
 * Declares the risk supervision service over the RRiskBasic entity. Several methods share one
 * RiskQueryParam, and each reads a different filter from it, such as a company id or a risk id.
 * listRiskData and listRiskExportData take the same query: the first wraps rows in a LayuiGridData
 * page, and the second returns a plain List for export. A further group feeds the home dashboard
 * from HomeVisualizationDataParam or HomeRiskParam and returns aggregate view objects.
 * resolveRiskBasicBatchByIds is the one method that returns nothing, since it acts on a list of
 * risk ids.
 */
package cn.belrilia.rho.modules.supervise.service.r;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeRiskParam;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAuditWorkDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByTypeVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationRiskDataVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailAcceptRecordVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailStatisticDataVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskListExportVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskListVo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;

import java.util.List;

/**
 * Apart from the inherited IService operations, every method here returns view objects such as
 * RiskListVo or RiskDetailVo instead of RRiskBasic rows. Callers therefore receive shaped data and
 * do not need to join company or source records themselves. getHomeVisualizationDataWithRisk
 * returns a single aggregate, while getHomeVisualizationDataWithRiskList takes the same parameter
 * type and returns a list of those aggregates.
 */
public interface IRRiskBasicService extends IService<RRiskBasic> {

    /**
     * 获取风险监管列表
     *
     * @param riskQueryParam 查询条件
     * @return 风险监管列表
     */
    LayuiGridData<RiskListVo> listRiskData(RiskQueryParam riskQueryParam);

    /**
     * 风险监管列表导出信息
     *
     * @param riskQueryParam 查询条件
     * @return 返回数据
     */
    List<RiskListExportVo> listRiskExportData(RiskQueryParam riskQueryParam);

    /**
     * 根据公司获取公司所有未处理的风险详情
     *
     * @param riskQueryParam 公司id
     * @return 风险详情
     */
    List<RiskDetailVo> getRiskDetail(RiskQueryParam riskQueryParam);

    /**
     * 获取公司所有需要转发的许可证的风险详情
     *
     * @param riskQueryParam 公司id
     * @return 风险详情
     */
    List<RiskDetailVo> getRiskDetailForPermitCert(RiskQueryParam riskQueryParam);

    /**
     * 根据公司ID及公司行政区域编码获取公司信息及风险数据
     *
     * @param riskQueryParam 公司id
     */
    RiskDetailVo getCompanyInfoAndRiskStatistic(RiskQueryParam riskQueryParam);

    /**
     * 根据公司获取公司风险统计信息
     *
     * @param riskQueryParam （公司id）
     */
    RiskDetailStatisticDataVo getRiskStatisticData(RiskQueryParam riskQueryParam);

    /**
     * 获取首页可视化面板风险数据
     */
    HomeVisualizationRiskDataVo getHomeVisualizationDataWithRisk(HomeVisualizationDataParam homeVisualizationDataParam);

    /**
     * 获取首页可视化面板风险数据List
     * @param homeVisualizationDataParam 基础条件
     * @return 风险数据对象集合
     */
    List<HomeVisualizationRiskDataVo> getHomeVisualizationDataWithRiskList(HomeVisualizationDataParam homeVisualizationDataParam);

    /**
     * 根据当前账号获取关联企业的风险情况
     */
    HomeVisualizationRiskDataVo getHomeVisualizationDataWithCompany(HomeVisualizationDataParam homeVisualizationDataParam);

    /**
     * 获取本周新增风险
     */
    HomeVisualizationRiskDataVo getHomeVisualizationDataWithLastWeekRisk(HomeVisualizationDataParam homeVisualizationDataParam);

    /**
     * 获取风险受理信息
     */
    List<RiskDetailAcceptRecordVo> listAcceptRecordForDetail(RiskQueryParam riskQueryParam);

    /**
     * 获取首页年度入统计数据
     * @param param 区域
     */
    HomeRiskAuditWorkDataVo getData3ForHomeRisk(HomeRiskParam param);

    /**
     * 获取首页年度入统计数据
     * @param param 区域
     */
    HomeRiskResolutionByTypeVo getData6ForHomeRisk(HomeRiskParam param);

    /**
     * 批量处置
     * @param ids 风险Id
     */
    void resolveRiskBasicBatchByIds(List<Long> ids);
}
