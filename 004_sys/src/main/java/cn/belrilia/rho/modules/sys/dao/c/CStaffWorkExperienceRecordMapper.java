/*
 * Declares one MyBatis query that turns a record page param into a list of record view objects, on
 * a mapper typed to the record entity.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperienceRecord;
import cn.belrilia.rho.modules.sys.model.c.param.wordExperience.StaffWorkExperienceRecordPageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.experience.StaffWorkExperienceRecordVo;

import java.util.List;

/**
 * @Title: CStaffWorkExperienceRecordMapper
 * @Description: 人员工作履历记录
 */
public interface CStaffWorkExperienceRecordMapper extends BaseMapper<CStaffWorkExperienceRecord> {

    List<StaffWorkExperienceRecordVo> getRecordList(StaffWorkExperienceRecordPageParam param);
}
