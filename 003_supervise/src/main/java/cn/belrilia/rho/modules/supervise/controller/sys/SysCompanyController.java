/*
 * Manages hospital campus records through the remote company provider: a selection list for
 * choosing a hospital, a permissioned list and detail view, and three edits for general fields,
 * enabled state and the main-campus flag. Reads need sys.company.view and edits need
 * sys.company.edit, except the selection list, which has no permission check. Each edit is
 * recorded through the @Log annotation and turns the provider's boolean result into a success or
 * failure response.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.sys.model.sys.param.BCompanyChooseListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.BCompanyChooseVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyOneVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import jakarta.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1701, author = "张明")
@Api(tags = "系统模块：院区管理")
@RestController
@RequestMapping("/sys/company")
@Validated
public class SysCompanyController extends ControllerSupport {

    /**
     * Injected by Dubbo; every endpoint here only forwards to it.
     */
    @DubboReference
    private ICompanyProvider companyProvider;
    @ApiOperation("所在医院选择列表")
    @GetMapping("/getChooseList")
    public ResponseData<LayuiGridData<BCompanyChooseVo>> getChooseList(@Validated BCompanyChooseListParam param) {
        return ResponseData.success(companyProvider.getChooseList(param));
    }

    @RequiresPermissions(value = {"sys.company.view"})
    @ApiOperation("列表")
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<SysCompanyListVo>> getList(@Validated SysCompanyListParam param) {
        return ResponseData.success(companyProvider.getSysCompanyListData(param));
    }

    @RequiresPermissions(value = {"sys.company.view"})
    @ApiOperation("详情")
    @GetMapping("/getOne/{cid}")
    public ResponseData<SysCompanyOneVo> getOne(@NotNull(message = "不能为空") @PathVariable Long cid) {
        return ResponseData.success(companyProvider.getSysCompany(cid));
    }

    @RequiresPermissions(value = {"sys.company.edit"})
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_company)
    @ApiOperation("编辑")
    @PutMapping("/updateResource")
    public ResponseData<String> updateResource(@Validated @RequestBody SysCompanyEditParam param) {
        // A false provider result becomes ResponseData.fail(); exceptions from the provider are
        // not caught here.
        return companyProvider.updateSysCompany(param) ? ResponseData.success() : ResponseData.fail();
    }
    @RequiresPermissions(value = {"sys.company.edit"})
    @Log(title = "禁用、启用", type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_company)
    @ApiOperation("院区状态")
    @PutMapping("/updateSysCompanyStatue")
    public ResponseData<String> updateSysCompanyStatue(@Validated @RequestBody SysCompanyStatueEditParam param) {
        // Takes the same parameter type as the main-campus edit, so which field changes depends
        // only on the provider method called.
        return companyProvider.updateSysCompanyStatue(param) ? ResponseData.success() : ResponseData.fail();
    }
    @RequiresPermissions(value = {"sys.company.edit"})
    @Log(title = "是否为主院", type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_company)
    @ApiOperation("是否为主院")
    @PutMapping("/updateSysCompanyIsMain")
    public ResponseData<String> updateSysCompanyIsMain(@Validated @RequestBody SysCompanyStatueEditParam param) {
        // Shares SysCompanyStatueEditParam with the status edit but calls updateSysCompanyIsMain,
        // and its log title tells the two operations apart in the operation log.
        return companyProvider.updateSysCompanyIsMain(param) ? ResponseData.success() : ResponseData.fail();
    }


}
