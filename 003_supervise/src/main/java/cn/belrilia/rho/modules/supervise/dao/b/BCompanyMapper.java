/*
 * Mapper over BCompany rows for company counts and lists, per-company management info, the system
 * company list and single-company view, and home visualization totals. It also serves
 * staff-archive company lookups and a hospital name list. Each query takes one parameter object, a
 * single company id or an id list. Every query returns view objects rather than entities, so the
 * result columns are shaped by the mapped statements.
 */
package cn.belrilia.rho.modules.supervise.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.supervise.model.company.param.BCompanySearchParam;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyCountVo;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyListVo;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationCompanyDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationSubjectDataVo;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.CompanyManageInfoVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyHospitalSelectParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyHospitalSelectVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyOneVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BCompanyMapper extends BaseMapper<BCompany> {


	/**
	 * Takes the generic PageParam rather than a company-specific filter, and returns one counts
	 * object.
	 */
	BCompanyCountVo getCompanyCount(PageParam pageParam);


    List<BCompanyListVo> getListData(BCompanySearchParam param);


    CompanyManageInfoVo getCompanyManageInfo(Long cid);


    List<SysCompanyListVo> getSysCompanyListData(SysCompanyListParam sysCompanyListParam);

    SysCompanyOneVo getSysCompany(Long companyId);


    HomeVisualizationCompanyDataVo getHomeVisualizationData(HomeVisualizationDataParam param);


    HomeVisualizationSubjectDataVo getHomeVisualizationDataWithSubject(HomeVisualizationDataParam param);


    /**
     * The list is bound under the name cidList, and the mapped statement must use that name to
     * reach it.
     */
    List<StaffCompanyVo> listForStaffArchive(@Param("cidList") List<Long> cidList);


    List<CompanyHospitalSelectVo> getHospitalNameList(CompanyHospitalSelectParam param);
}
