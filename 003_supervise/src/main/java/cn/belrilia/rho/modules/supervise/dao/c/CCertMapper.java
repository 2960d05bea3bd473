/*
 * Lookups for CCert generation. A CCert and a BCompany are each fetched by the same
 * GenCertInfoParam. getMaxSerialNo returns an Integer for a city short name, an area short name
 * and a year, each bound by its @Param name.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.c.param.GenCertInfoParam;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CCert;

import org.apache.ibatis.annotations.Param;

public interface CCertMapper extends BaseMapper<CCert> {


	CCert getAllCheckTimeForCert(GenCertInfoParam genCertInfoParam);


	BCompany getStaffCompanyInfoForCert(GenCertInfoParam genCertInfoParam);


	Integer getMaxSerialNo(@Param("cityShortNamePy") String cityShortNamePy, @Param("areaShortNamePy") String areaShortNamePy, @Param("serialYear") Integer serialYear);
}
