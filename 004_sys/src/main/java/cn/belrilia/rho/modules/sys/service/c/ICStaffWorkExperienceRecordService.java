/*
 * Service contract for CStaffWorkExperienceRecord entries. One void method records a
 * CStaffWorkExperience with an Integer operatingType, and one returns a LayuiGridData of record
 * view objects.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperienceRecord;
import cn.belrilia.rho.modules.sys.model.c.param.wordExperience.StaffWorkExperienceRecordPageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.experience.StaffWorkExperienceRecordVo;

/**
 * <p>
 * c_staff_work_experience_record 服务类
 * </p>
 *
 */
public interface ICStaffWorkExperienceRecordService extends IService<CStaffWorkExperienceRecord> {

    /**
     * operatingType is a boxed Integer, so its type admits null.
     */
    void addRecord(CStaffWorkExperience staffWorkExperience, Integer operatingType);

    LayuiGridData<StaffWorkExperienceRecordVo> getRecordList(StaffWorkExperienceRecordPageParam param);
}
