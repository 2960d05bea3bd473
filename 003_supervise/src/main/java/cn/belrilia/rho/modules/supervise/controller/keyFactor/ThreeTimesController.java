/*
 * Serves the three-simultaneity project list and its detail screens under /risk/threeTimes: a
 * project list, a hospital's base record, and a project's detail. Each endpoint passes its request
 * straight to one of the constructor-injected services and wraps the result in ResponseData. All
 * three require the risk.three.view permission.
 */
package cn.belrilia.rho.modules.supervise.controller.keyFactor;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.f.IFProjectDetailService;
import cn.belrilia.rho.modules.supervise.service.f.IFProjectService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectDetailQueryParam;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectDetailVo;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * WEB-管理后台-三同时管理
 * </p>
 **/
@Api(tags = {"关键因素画像：三同时进行中项目清单"})
@ApiSupport(order = 1303, author = "dev_a")
@RestController
@RequestMapping("/risk/threeTimes")
public class ThreeTimesController {

    // Final fields, assigned once by the constructor below.
    private final IFProjectService projectService;

    private final IFProjectDetailService projectDetailService;

    private final IBCompanyService companyService;

    // Spring injects all three services through this single constructor, so the controller cannot
    // be built without them.
    public ThreeTimesController(IFProjectService projectService, IFProjectDetailService projectDetailService, IBCompanyService companyService) {
        this.projectService = projectService;
        this.projectDetailService = projectDetailService;
        this.companyService = companyService;
    }

    @ApiOperation("三同时管理项目列表")
    @RequiresPermissions("risk.three.view")
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<FThreeTimesProjectVo>> getList(ThreeProjectQueryParam param) {
        // Paging and filtering happen in the service; the grid result is returned as is.
        return ResponseData.success(this.projectService.getThreeProjectList(param));
    }

    @ApiOperation("三同时项目详情-医院基础信息")
    @RequiresPermissions("risk.three.view")
    @GetMapping("/getComBaseInfo")
    public ResponseData<BCompany> getComBaseInfo(Long id) {
        // The id arrives as a plain request parameter and is looked up directly as a company key,
        // returning the whole BCompany entity.
        return ResponseData.success(this.companyService.getById(id));
    }

    @ApiOperation("三同时项目详情基础信息")
    @RequiresPermissions("risk.three.view")
    @GetMapping("/getDetail")
    public ResponseData<FThreeTimesProjectDetailVo> getDetail(@Validated ThreeProjectDetailQueryParam param) {
        // @Validated runs bean validation on the bound parameter, so a request that breaks its
        // constraints is rejected before the service is called.
        return ResponseData.success(projectService.getDetailByProjectId(param));
    }

}
