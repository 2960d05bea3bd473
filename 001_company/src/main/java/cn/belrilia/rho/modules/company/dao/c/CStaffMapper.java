/*
 * Declares staff queries beyond the inherited base operations, including lookups by base-info id
 * and branch cid.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.StaffPostPre2OnParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CStaffMapper extends BaseMapper<CStaff> {

	/**
	 * Returns the base-info entity, not a CStaff, for the given id.
	 */
	CStaffBaseInfo getBaseInfoById(Long id);

	List<CStaff> getNeedPre2OnList(StaffPostPre2OnParam param);

	CStaff getByBaseIdAndBranchCid(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("branchCid") Long branchCid);

	CStaff getMaxTime(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("branchCid") Long branchCid);

}
