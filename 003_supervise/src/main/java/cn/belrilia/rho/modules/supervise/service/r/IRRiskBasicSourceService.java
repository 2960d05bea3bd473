package cn.belrilia.rho.modules.supervise.service.r;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;

import java.util.List;

/**
 * Service for RRiskBasicSource. listSourceByRiskId reads basicId from the parameter and is paged,
 * while the other lookups return plain lists. getAllResolvedRiskSourceBasicIds returns risk basic
 * IDs rather than source rows, and it spans several companies.
 */
public interface IRRiskBasicSourceService extends IService<RRiskBasicSource> {

    /**
     * 列出风险来源信息
     * @param riskQueryParam (basicId = 风险信息ID)
     * @return 风险来源详细信息
     */
    LayuiGridData<RiskDetailSourceVo> listSourceByRiskId(RiskQueryParam riskQueryParam);

    /**
     * 列出需要受理的风险来源信息
     * @param basicId 风险信息ID
     * @return 需要受理的风险来源信息
     */
    List<RRiskBasicSource> listSourceForAcceptance(Long basicId);

    /**
     * 获取未受理的与关键要素相关的风险来源数据
     * @param basicId 风险信息ID
     * @param type 关键要素类型
     * @param srcId 关键要素ID
     * @param companyId 企业ID
     * @return 未受理的企业风险来源数据
     */
    List<RRiskBasicSource> listSourceUnresolvedForKeyFactor(Long basicId, Integer type, Long srcId, Long companyId);

    /**
     * 获取关键要素相关的风险来源数据已受理的风险Basic ID
     * @param type    关键要素类型
     * @param companyIds 企业ID集合
     * @return 关键要素相关的风险来源数据已受理的风险Basic IDs
     */
    List<Long> getAllResolvedRiskSourceBasicIds(Integer type, List<Long> companyIds);
}
