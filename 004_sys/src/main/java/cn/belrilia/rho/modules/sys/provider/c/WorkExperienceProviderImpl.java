/*
 * Exposes staff work-experience editing and record paging as a Dubbo service. Add, edit and delete
 * go to the work-experience service, and record queries go to the record service. Each method
 * makes one forwarding call and returns the service's result.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.wordExperience.StaffWorkExperienceRecordPageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.experience.StaffWorkExperienceRecordVo;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceRecordService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class WorkExperienceProviderImpl implements IWorkExperienceProvider {
    private final ICStaffWorkExperienceService workExperienceService;

    private final ICStaffWorkExperienceRecordService recordService;

    /**
     * 添加工作经历
     *
     * @param param
     */
    @Override
    public void add(CStaffWorkExperienceEditParam param) {
        workExperienceService.add(param);
    }

    @Override
    public void edit(CStaffWorkExperienceEditParam param) {
        workExperienceService.edit(param);
    }

    /**
     * The id list is forwarded as is, so an empty or null list reaches the service unchanged.
     */
    @Override
    public void delete(List<Long> idList) {
        workExperienceService.delete(idList);
    }

    @Override
    public LayuiGridData<StaffWorkExperienceRecordVo> getRecordList(StaffWorkExperienceRecordPageParam param) {
        // Only this query uses recordService.
        return recordService.getRecordList(param);
    }

}
