/*
 * Declares work-experience queries for staff archives, keyed by staff base-info id and company
 * cid.
 */
package cn.belrilia.rho.modules.company.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CStaffWorkExperienceMapper extends BaseMapper<CStaffWorkExperience> {

	List<CStaffWorkExperienceVo> getListForArchive(CStaffWorkExperiencePageParam param);

	CStaffWorkExperience getNewestInfo(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("cid") Long cid);

    List<CStaffWorkExperience> getListForDeleteUri(@Param("baseId") Long baseId, @Param("cid")Long cid);

	List<CStaffWorkExperience> getListExcludeIds(Long cid, Long staffBaseInfoId, List<Long> selectIds);
}
