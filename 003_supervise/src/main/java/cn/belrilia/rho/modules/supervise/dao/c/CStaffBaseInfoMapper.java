/*
 * Mapper over CStaffBaseInfo rows that backs staff archive listing, detail, warnings, companies,
 * statistics and home visualization counts. Four archive list variants share StaffPageAdminParam
 * and the StaffArchiveListAdminVo row type, so one filter object can be passed to any of them. The
 * detail, warning and company queries likewise share StaffInfoAdminParam. Every method takes
 * exactly one parameter object, and none uses @Param names.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.c.param.StaffStatisticsAdminParam;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffWarningDataVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.CertConditionParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffInfoAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.StaffPageAdminParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffArchiveListAdminVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffDetailInfoVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffWarningVo;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.b.param.RayStaffQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffAcInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.RayStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffAcVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsAdminVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;

import java.util.List;

public interface CStaffBaseInfoMapper extends BaseMapper<CStaffBaseInfo> {


	/**
	 * This query and the three variants below take the same parameter and return the same row
	 * type. A change to the StaffArchiveListAdminVo columns therefore touches all four mapped
	 * statements.
	 */
	List<StaffArchiveListAdminVo> getStaffArchiveList(StaffPageAdminParam param);


	List<StaffArchiveListAdminVo> getStaffArchiveListForRelateArea(StaffPageAdminParam param);


	List<StaffArchiveListAdminVo> getNoCompanyStaffArchiveList(StaffPageAdminParam param);


	List<StaffArchiveListAdminVo> getPostStaffArchiveList(StaffPageAdminParam param);


	CertConditionVo getCertCondition(CertConditionParam certConditionParam);


	List<StaffChooseListVo> getChooseList(StaffPageAdminParam param);


	List<RayStaffListVo> rayStaffList(RayStaffQueryParam param);


	StaffDetailInfoVo getInfoById(StaffInfoAdminParam staffInfoAdminParam);


	StaffArchiveStatisticsAdminVo getStaffArchiveStatistics(StaffStatisticsAdminParam staffStatisticsAdminParam);


	StaffAcVo getAcInfo(StaffAcInfoParam staffAcInfoParam);


	List<StaffWarningVo> getStaffWarningList(StaffInfoAdminParam staffInfoAdminParam);


	List<StaffCompanyVo> getStaffCompanyList(StaffInfoAdminParam staffInfoAdminParam);


	/**
	 * This query and the next share HomeVisualizationDataParam with BCompanyMapper's home
	 * visualization queries, and each returns one aggregate object.
	 */
	HomeVisualizationStaffDataVo getHomeVisualizationDataWithRayStaffNum(HomeVisualizationDataParam param);

	
	HomeVisualizationStaffWarningDataVo getHomeVisualizationDataWithWarningNum(HomeVisualizationDataParam param);
}
