package cn.belrilia.rho.modules.supervise.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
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
 * 风险基本表对应的 Mapper
 */
public interface RRiskBasicMapper extends BaseMapper<RRiskBasic> {

    /**
     * 风险清单
     *
     * @param param
     * @return
     */
    List<RiskListVo> listRiskData(RiskQueryParam param);

    /**
     * 风险清单导出的数据
     *
     * @param param
     * @return
     */
    List<RiskListExportVo> listRiskExportData(RiskQueryParam param);

    /**
     * 企业风险公开
     *
     * @param param
     * @return
     */
    List<RiskDetailVo> getRiskDetail(RiskQueryParam param);

    /**
     * 不限等级且风险状态为"未整改-已关闭"
     * @param param
     * @return
     */
    List<RiskDetailVo> getRiskDetailForPermitCert(RiskQueryParam param);

    /**
     * 风险清单导出的数据——公司信息、风险统计信息
     *
     * @param param
     * @return
     */
    RiskDetailVo getCompanyInfoAndRiskStatistic(RiskQueryParam param);

    /**
     * 获取企业风险公开-风险清单的数据统计
     *
     * @param param
     * @return
     */
    RiskDetailStatisticDataVo getRiskStatisticData(RiskQueryParam param);

    /**
     * 可视化平台数据”风险（合计、红色、橙色、黄色、蓝色）“
     *
     * @param param
     * @return
     */
    HomeVisualizationRiskDataVo getHomeVisualizationDataWithRisk(HomeVisualizationDataParam param);

    /**
     * 可视化——专家-企业统计
     *
     * @param param
     * @return
     */
    HomeVisualizationRiskDataVo getHomeVisualizationDataWithCompany(HomeVisualizationDataParam param);

    /**
     * 可视化平台——上周风险
     *
     * @param param
     * @return
     */
    HomeVisualizationRiskDataVo getHomeVisualizationDataWithLastWeekRisk(HomeVisualizationDataParam param);

    /**
     * 获取企业风险公开-风险清单的受理记录
     *
     * @param param
     * @return
     */
    List<RiskDetailAcceptRecordVo> listAcceptRecordForDetail(RiskQueryParam param);

    /**
     * 可视化平台数据‘审批中风险（合计、红色、橙色、黄色、蓝色）’
     *
     * @param param
     * @return
     */
    List<HomeVisualizationRiskDataVo> getHomeVisualizationDataWithRiskList(HomeVisualizationDataParam param);

    /**
     * 首页数据统计
     *
     * @param param
     * @return
     */
    HomeRiskAuditWorkDataVo getData3ForHomeRisk(HomeRiskParam param);

    /**
     * 政府人员-首页：数据图表：风险清单按类型的隐患解决情况统计
     * @param param
     * @return
     */
    HomeRiskResolutionByTypeVo getData6ForHomeRisk(HomeRiskParam param);
}
