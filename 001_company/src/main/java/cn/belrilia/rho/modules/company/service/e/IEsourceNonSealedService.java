/*
 * Service contract for non-sealed source records: two company-level statistics that share one view
 * type, plus lookup and deletion keyed by device id.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmESourceNonSealedStatisticsVo;

/**
 * <p>
 * 非密封源表 服务类
 * </p>
 *
 */
public interface IEsourceNonSealedService extends IService<ESourceNonSealed> {
    /**
     * 某一企业非密封源统计
     * @param companyParam
     * @return
     */
    CmESourceNonSealedStatisticsVo sourceNonSealedStatisticsForCompany(BCompanyInfoParam companyParam);
    /**
     * 某一企业下的市分公司非密封源统计
     * @param companyParam
     * @return
     */
    CmESourceNonSealedStatisticsVo sourceNonSealedStatisticsForCompanyLocation(BCompanyInfoParam companyParam);

    /**
     * Keyed by device id, as is the delete below.
     */
    ESourceNonSealed getNonSealedByDid(Long deviceId);

    void delNonSealedByDid(Long deviceId);
}
