/*
 * Declares staff base-info queries behind staff archive lists, pickers, home data and statistics.
 * Most take a param object whose properties feed the SQL filters. Methods that return a single
 * object give null on no match.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.b.param.RayStaffQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffAcInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChooseListPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCmPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CompanyStaffArchiveStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.OrgStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.RayStaffListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffAcVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveStatisticsCMVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData31;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CStaffBaseInfoMapper extends BaseMapper<CStaffBaseInfo> {

	List<OrgStaffListVo> getListForOrg(StaffCmPageParam param);

	List<StaffArchiveListVo> getStaffArchiveList(StaffCmPageParam param);

	List<StaffArchiveListVo> getAllNewestCheckTime(StaffCmPageParam param);

	List<StaffArchiveListVo> getPostStaffArchiveList(StaffCmPageParam param);

	List<StaffChooseListVo> getChooseList(StaffChooseListPageParam param);

	List<RayStaffListVo> rayStaffList(RayStaffQueryParam param);

	HomeData31 getHomeData31(@Param("cid") Long cid);

	StaffArchiveListVo getInfoById(StaffInfoParam param);

	StaffArchiveStatisticsCMVo getStaffArchiveStatistics(StaffStatisticsParam param);

	StaffAcVo getAcInfo(StaffAcInfoParam param);

	Long getStaffCid(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("loginUserCid") Long loginUserCid);

	CompanyStaffArchiveStatisticsVo getCMStaffArchiveStatistics(StaffStatisticsParam param);

	/**
	 * Each of these three takes one unnamed Long, which a single-argument MyBatis statement may
	 * refer to by any name. An unknown id yields an empty list.
	 */
	List<Long> getCidListForView(Long staffBaseInfoId);

	List<Long> getCidList(Long staffBaseInfoId);

	/**
	 * 获取打卡范围相关的公司cid列表
	 */
	List<Long> getCidListForCheckRange(Long staffBaseInfoId);

	/**
	 * Expects at most one staff per id card; if more than one row matches, MyBatis throws rather
	 * than choosing one.
	 */
	CStaffBaseInfo getOneByIdCard(String idCard);
}
