/*
 * Mapper over CStaffWorkExperience rows that adds an archive list of view rows and a single-row
 * lookup per staff base info and company.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.CStaffWorkExperienceAdminVo;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CStaffWorkExperienceMapper extends BaseMapper<CStaffWorkExperience> {


	List<CStaffWorkExperienceAdminVo> getListForArchive(CStaffWorkExperiencePageParam param);


	CStaffWorkExperience getNewestInfo(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("cid") Long cid);
}
