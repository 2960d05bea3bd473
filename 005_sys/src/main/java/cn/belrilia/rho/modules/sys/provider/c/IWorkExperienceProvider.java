/*
 * Declares upkeep of staff work-experience records: add and edit share one edit-param type, delete
 * works on ids, and records list as LayuiGridData.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.wordExperience.StaffWorkExperienceRecordPageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.experience.StaffWorkExperienceRecordVo;

import java.util.List;

/**
 * 个人工龄接口
 *
 */
public interface IWorkExperienceProvider {


    void add(CStaffWorkExperienceEditParam paramDto);

    void edit(CStaffWorkExperienceEditParam paramDTO);

    /**
     * Takes a list of ids, so several records can be removed in one call.
     */
    void delete(List<Long> idList);

    LayuiGridData<StaffWorkExperienceRecordVo> getRecordList(StaffWorkExperienceRecordPageParam paramDTO);
}
