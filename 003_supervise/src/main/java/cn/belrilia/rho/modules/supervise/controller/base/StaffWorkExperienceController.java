/*
 * Registers a REST controller under /staffWorkExperience, tagged for the API documentation. Its
 * only state is the work-experience service supplied through the constructor.
 */
package cn.belrilia.rho.modules.supervise.controller.base;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffWorkExperienceService;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 放射工作人员工作经历 前端控制器
 * </p>
 */
@RestController
@Api(tags = "放射工作人员工作经历")
@RequestMapping("/staffWorkExperience")
public class StaffWorkExperienceController extends ControllerSupport {
    /**
     * Final, so it is assigned exactly once, in the constructor.
     */
    private final ICStaffWorkExperienceService cStaffWorkExperienceService;

    public StaffWorkExperienceController(ICStaffWorkExperienceService cStaffWorkExperienceService) {
        this.cStaffWorkExperienceService = cStaffWorkExperienceService;
    }
}
