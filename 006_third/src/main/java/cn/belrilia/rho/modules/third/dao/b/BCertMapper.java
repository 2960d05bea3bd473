/*
 * MyBatis mapper for hospital certificates that adds custom queries to BaseMapper's generic CRUD.
 * Each abstract method is bound by name to a mapped statement, so renaming a method or changing a
 * parameter type means changing its statement too.
 */
package cn.belrilia.rho.modules.third.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyCertSyncVo;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertTimeUpdateParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;

import java.util.List;

/**
 * <p>
 * 医院证书 Mapper 接口
 * </p>
 */
public interface BCertMapper extends BaseMapper<BCert> {

	List<RiskGenVo> getDataPreRisk(RiskMangerGenParam hospitalParam);

	/**
	 * This returns a boxed Boolean, so a query that yields no row comes back as null, and unboxing
	 * it directly would throw.
	 */
	Boolean isValidDataCert(Long certId);

	BCert getByCid(Long rhoHospitalId);

	List<CompanyCertSyncVo> getWandaSyncInfo(CompanySyncParam companySyncParam);

	void updateNextVerificationDateLock(CompanyCertTimeUpdateParam paramVo);
}
