/*
 * Declares organisation queries beyond the inherited base operations. The two list queries share
 * one param type, and one of them also counts staff.
 */
package cn.belrilia.rho.modules.company.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgStatisticsParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgStatisticsVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BOrgMapper extends BaseMapper<BOrg> {

	List<BOrgVo> getList(BOrgInfoParam param);

	List<BOrgVo> getListIncludeStaffNum(BOrgInfoParam param);

	BOrgStatisticsVo getCountWithDepartmentNum(BOrgStatisticsParam param);

	/**
	 * Finds one org of a company by its cascade name, bound through the cid and cascadeName keys.
	 * Returns null if none matches; MyBatis throws if several rows match.
	 */
	BOrg getCompanyOrgByCascadeName(@Param("cid") Long cid, @Param("cascadeName") String cascadeName);

}
