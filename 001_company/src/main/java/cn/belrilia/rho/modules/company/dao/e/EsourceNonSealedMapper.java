/*
 * Mapper for non-sealed sources; it adds two company statistics queries to the inherited
 * BaseMapper CRUD.
 */
package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.e.vo.CmESourceNonSealedStatisticsVo;

/**
 * <p>Title: EsourceNonSealedMapper</p>
 * <p>Description: 非密封源Mapper </p>
 *
 */
public interface EsourceNonSealedMapper extends BaseMapper<ESourceNonSealed> {
    CmESourceNonSealedStatisticsVo sourceNonSealedStatisticsForCompany(BCompanyInfoParam param);
    /**
     * Shares its parameter and result types with the company query above, so callers can handle
     * both results alike. Each returns one object, not a list.
     */
    CmESourceNonSealedStatisticsVo sourceNonSealedStatisticsForCompanyLocation(BCompanyInfoParam param);
}
