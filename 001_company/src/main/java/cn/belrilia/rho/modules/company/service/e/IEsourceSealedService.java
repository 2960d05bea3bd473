/*
 * Service contract for sealed source records: two company statistics returning Lists of
 * CmEDeviceStatisticsVo, lookup and deletion by device id, and HomeData42Detail1 rows for one
 * company.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmEDeviceStatisticsVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData42Detail1;

import java.util.List;

/**
 * <p>
 * 密封源表 服务类
 * </p>
 *
 */
public interface IEsourceSealedService extends IService<ESourceSealed> {
    /**
     * 某一企业密封源统计
     * @param companyParam
     * @return
     */
    List<CmEDeviceStatisticsVo> sealedSourceStatistics(BCompanyInfoParam companyParam);

    /**
     * 某一企业下的市分公司密封源统计
     * @param companyParam
     * @return
     */
    List<CmEDeviceStatisticsVo> includeSealedSourceStatistics(BCompanyInfoParam companyParam);

    /**
     * Lookup and delete both key on device id, matching the source and non-sealed services.
     */
    ESourceSealed getSourceSealedByDid(Long deviceId);

    void delSourceSealedByDid(Long deviceId);

    /**
     * Has the same signature as getHomeData42Detail1s in the source service.
     */
    List<HomeData42Detail1> getHomeData42Detail1s(Long companyId);
}
