/*
 * MyBatis mapper for company base data, extending BaseMapper's generic CRUD with lookups by credit
 * code, name or id, sync and init statements, and paged or bulk reads. Methods named IncludeDel
 * differ from the plain ones by name only; their statements decide which rows they match.
 */
package cn.belrilia.rho.modules.third.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanySyncFswsHospitalInfoVo;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 企业基准数据表 Mapper 接口
 * </p>
 */
public interface BCompanyMapper extends BaseMapper<BCompany> {

	BCompany getByCreditCodeAndName(@Param("creditCode") String creditCoded, @Param("name") String name);

	List<CompanySyncFswsHospitalInfoVo> getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(CompanySyncParam companySyncParam);

	void initFswsHospitalInfoNewest(CompanySyncParam companySyncParam);

	void initOtherFswsHospitalInfoNewest(CompanySyncParam companySyncParam);

	BCompany getByRhoHospitalIdIncludeDel(String rhoHospitalId);

    BCompany getNewestByNameInludeDel(String name);

	BCompany getNewestByNameAndCreditCodeIncludeDel(@Param("name") String name,@Param("creditCode") String creditCode);

	BCompany getByIdIncludeDel(String id);

	/**
	 * start and limitSize are plain ints, so paging is driven by offsets the caller supplies.
	 * limitCidList reaches the statement as a named list parameter.
	 */
	List<BCompany> getPartInfoForHCSync(@Param("start") int start, @Param("limitSize") int limitSize, @Param("limitCidList") List<Long> limitCidList);

	List<BCompany> listForGenOutId();

    List<WandaRhoCompanyPushInfo> pageRhoCompanyData();
}
