/*
 * Adds, edits and removes staff work-experience entries and returns their change records,
 * forwarding each operation to a remote work-experience provider. Before forwarding, the endpoints
 * call checkCidRange, which looks up the companies linked to the staff record and rejects the
 * request unless the logged-in user's company is among them. For edit, remove and record, the
 * staff record is found by first loading the experience entry locally by id. Add takes the staff
 * id straight from the request.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.company.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.wordExperience.StaffWorkExperienceRecordPageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.experience.StaffWorkExperienceRecordVo;
import cn.belrilia.rho.modules.sys.provider.c.IWorkExperienceProvider;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 员工工作经历控制器
 *
 */
@RestController
@RequiredArgsConstructor
@RequestMapping("/staffWorkExperience")
public class StaffWorkExperienceController extends ControllerSupport {

    /**
     * Used only by checkCidRange to find which companies a staff record belongs to.
     */
    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICStaffWorkExperienceService staffWorkExperienceService;

    @DubboReference
    private IWorkExperienceProvider workExperienceProvider;

    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_base_staff, title = "添加经历列表")
    @RequestLimit(second = 5, maxCount = 5)
    @PostMapping("/add")
    public ResponseData add(@RequestBody CStaffWorkExperienceEditParam param) {
        // The staff id comes from the body here, so the company check runs before the caller's
        // company id is stamped on and the entry is added.
        checkCidRange(param.getStaffBaseInfoId());
        param.setCid(ShiroUtil.getLoginUserCid());
        workExperienceProvider.add(param);
        return ResponseData.success();
    }


    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_staff, title = "编辑经历列表")
    @PostMapping("/edit")
    @RequestLimit(second = 5, maxCount = 5)
    public ResponseData edit(@RequestBody CStaffWorkExperienceEditParam param) {
        // The staff id is taken from the stored entry rather than the request, so the check
        // applies to the record actually being edited.
        CStaffWorkExperience workExperience = staffWorkExperienceService.getById(param.getId());
        checkCidRange(workExperience.getStaffBaseInfoId());
        workExperienceProvider.edit(param);
        return ResponseData.success();
    }

    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_staff, title = "编辑经历列表-删除")
    @PostMapping("/remove")
    public ResponseData<String> remove(@RequestBody IdsParam param) {
        // Each id is checked in turn, and the first entry outside the caller's company aborts the
        // whole removal before anything is deleted; a null or empty list skips the checks and is
        // passed to delete as is.
        if (CollUtil.isNotEmpty(param.getIdList())) {
            for (var id : param.getIdList()) {
                var workExperience = staffWorkExperienceService.getById(id);
                checkCidRange(workExperience.getStaffBaseInfoId());
            }
        }
        workExperienceProvider.delete(param.getIdList());
        return ResponseData.success();
    }

    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_staff, title = "编辑经历列表-删除")
    @GetMapping("/record")
    public ResponseData<LayuiGridData<StaffWorkExperienceRecordVo>> record(StaffWorkExperienceRecordPageParam param) {
        // Access to change records is checked through the staff record that owns the experience
        // entry.
        CStaffWorkExperience workExperience = staffWorkExperienceService.getById(param.getExperienceId());
        checkCidRange(workExperience.getStaffBaseInfoId());
        return ResponseData.success(workExperienceProvider.getRecordList(param));
    }

    /**
     * Passes only when the logged-in company id is in the staff record's company list. For
     * example, caller 7 with list [3, 7] passes, while [3], an empty list or null throws, since
     * CollUtil.contains returns false for an empty or null collection.
     */
    private void checkCidRange(Long staffBaseInfoId) {
        final Long cid = ShiroUtil.getLoginUserCid();
        final List<Long> cidList = staffBaseInfoService.getCidList(staffBaseInfoId);
        if (!CollUtil.contains(cidList, cid)) {
            throw new ServiceException("非本院区员工信息，操作失败");
        }
    }
}
