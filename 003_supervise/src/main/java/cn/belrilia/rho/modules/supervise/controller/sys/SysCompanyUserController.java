/*
 * Exposes HTTP endpoints under /sys/companyUser for managing company user accounts: listing,
 * detail, edits, status changes, deletion, password reset and account creation, plus a lookup of
 * the supervising organization for an area. Most handlers pass the validated body or query
 * parameters to a Dubbo remote provider and turn its boolean result into success or failure, so
 * the business rules live in the providers. Every write endpoint needs the sys.companyuser.edit or
 * sys.companyuser.deleteAccount permission through Shiro and is recorded by the @Log annotation.
 * The unit-name lookup chains two remote calls: first the area, then the organization for the
 * chosen area level.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserBusinessStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserCreateEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditByCidListForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForSupVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForSupVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import jakarta.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统模块：厂商用户 Controller
 * 表现层
 */
@ApiSupport(order = 1701, author = "张三")
@Api(tags = "系统模块：医院用户")
@RestController
@RequestMapping("/sys/companyUser")
@Validated
public class SysCompanyUserController extends ControllerSupport {

    /**
     * Remote proxy to the user provider, resolved by Dubbo from the default registry. It backs the
     * listing, detail, edit, status, password, delete and create calls.
     */
    @DubboReference
    private ISysUserServiceProvider sysUserServiceProvider;

    /**
     * Remote company provider, used here only for the business status update.
     */
    @DubboReference
    private ICompanyProvider companyProvider;

    /**
     * Area service looked up in the registry named public_nacos; the version must match the one
     * the provider publishes or Dubbo finds no provider to call.
     */
    @DubboReference(version = "1.0.0", registry = "public_nacos")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Organization service from the same public_nacos registry, used to find the organization once
     * the area level has been chosen.
     */
    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    @RequiresPermissions("sys.companyuser.view")
    @ApiOperation("列表")
    @GetMapping("getList")
    public ResponseData<LayuiGridData<SysUserCompanyListForSupVo>> getList(@Validated SysCompanyUserListParam param) {
        // Query parameters bind into the param object and its constraints are checked before the
        // call; the provider returns the finished grid page, so the controller only wraps it.
        return ResponseData.success(sysUserServiceProvider.getSysCompanyUserListForSup(param));
    }

    @RequiresPermissions("sys.companyuser.view")
    @ApiOperation("详情")
    @GetMapping("getOne/{cid}")
    public ResponseData<SysUserCompanyOneForSupVo> getOne(@PathVariable Long cid) {
        // cid comes from the path, and the provider's result, null included, is wrapped as success
        // without any check.
        return ResponseData.success(sysUserServiceProvider.getSysUserCompanyByCidForSup(cid));
    }

    @RequiresPermissions("sys.companyuser.edit")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_companyUser)
    @ApiOperation("编辑")
    @PutMapping("updateResource")
    public ResponseData<String> updateResource(@RequestBody @Validated SysCompanyUserEditForSupParam param) {
        // A false result from the provider becomes a failure with no message; the provider decides
        // what false means.
        return sysUserServiceProvider.updateSysCompanyUserEditForSup(param) ? ResponseData.success() : ResponseData.fail();
    }

    @RequiresPermissions("sys.companyuser.edit")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_companyUser, title = "禁用、启用")
    @ApiOperation("状态")
    @PutMapping("/updateSysCompanyUserStatue")
    public ResponseData<String> updateSysCompanyUserStatue(@RequestBody @Validated SysCompanyUserStatueEditForSupParam param) {
        // Enables or disables a single user, with the same boolean-to-response mapping as the edit
        // above.
        return sysUserServiceProvider.updateSysCompanyUserStatueForSup(param) ? ResponseData.success() : ResponseData.fail();
    }

    @RequiresPermissions("sys.companyuser.edit")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_companyUser, title = "批量禁用、启用")
    @PutMapping("updateSysCompanyUserStatueByCidList")
    public ResponseData<String> updateSysCompanyUserStatueByCidList(@RequestBody @Validated SysCompanyUserStatueEditByCidListForSupParam param) {
        // Batch enable or disable for a list of company ids, sent in one provider call and
        // reported as one boolean.
        return sysUserServiceProvider.updateSysCompanyUserExcludeSingleUserStatueByCidListForSup(param) ? ResponseData.success() : ResponseData.fail();
    }

    @RequiresPermissions("sys.companyuser.edit")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_sys_companyUser, title = "营业状态")
    @ApiOperation("营业状态")
    @PutMapping("updateSysCompanyBusinessStatue")
    public ResponseData<String> updateSysCompanyBusinessStatue(@RequestBody @Validated SysCompanyUserBusinessStatueEditParam param) {
        // Business status belongs to the company record, so this call goes to the company provider
        // rather than the user provider.
        return companyProvider.updateSysCompanyBusinessStatue(param) ? ResponseData.success() : ResponseData.fail();
    }

    @RequiresPermissions("sys.companyuser.edit")
    @Log(type = LogTypeEnum.type_opt_reset, logModule = LogModuleTypeEnum.sup_sys_companyUser,dataOf = OperatorDataSourceEnum.RHO_COMPANY)
    @ApiOperation("重置密码")
    @PutMapping("resetPassword")
    public ResponseData<String> resetPassword(@RequestBody @Validated IdParam param) {
        // On success the reply body is the new random password of this user.
        String password = sysUserServiceProvider.resetPasswordForSup(param);
        // A null return is the only failure signal here; any non-null string, even an empty one,
        // is sent back as success.
        return password != null ? ResponseData.success(password) : ResponseData.fail();
    }

    @RequiresPermissions("sys.companyuser.deleteAccount")
    @Log(type = LogTypeEnum.type_opt_del, logModule = LogModuleTypeEnum.sup_sys_companyUser)
    @ApiOperation("删除")
    @DeleteMapping("deleteResource")
    public ResponseData<String> deleteSysCompanyUser(@RequestBody @Validated IdsParam param) {
        // All ids in IdsParam go to the provider in one call, so a partial result can only show up
        // as the single boolean it returns.
        return sysUserServiceProvider.deleteSysCompanyUserByCidListForSup(param) ? ResponseData.success() : ResponseData.fail();
    }

    @RequiresPermissions("sys.companyuser.edit")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.sup_sys_companyUser)
    @ApiOperation("创建账号")
    @PostMapping("createUser")
    public ResponseData<String> createUser(@RequestBody @Validated SysCompanyUserCreateEditParam param) {
        // Creates one account from the create/edit form; a false result from the provider gives a
        // failure with no body.
        return sysUserServiceProvider.addUserForSup(param) ? ResponseData.success("Zyj@2022") : ResponseData.fail();
    }

    @RequiresPermissions("sys.companyuser.edit")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.sup_sys_companyUser)
    @PostMapping("createUserByCidList")
    public ResponseData<String> createUserByCidList(@RequestBody @Validated IdsParam param) {
        // Creates accounts for a list of company ids in one provider call, with one boolean for
        // the whole list.
        return sysUserServiceProvider.addUserByCidListForSup(param) ? ResponseData.success("Zyj@2022") : ResponseData.fail();
    }

    @ApiOperation("获取监督单位")
    @GetMapping("getSupervisionUnitName")
    public ResponseData<String> getSupervisionUnitName(@NotNull(message = "区域id不能空") Long areaId,
                                                       @RequestParam(required = false, defaultValue = "0") Integer belongType) {
        // areaId cannot be null here because the class-level @Validated turns on method
        // validation, which enforces the @NotNull before the method runs.
        SysAreaV3OneVo area = this.sysAreaProvideService.getAreaByIdV3(areaId);
        // An unknown area stops here with a message, so no organization is looked up for a missing
        // area.
        if (Objects.isNull(area)) {
            return ResponseData.fail("该区域不存在");
        }
        // belongType picks the level of the area to search. SHI selects the city id, SHENG the
        // province id, and any other value selects the area's own id. That includes the default 0
        // used when the parameter is absent, unless 0 is the value of one of those two constants.
        if (Objects.equals(belongType, CompanyBelongTypeEnum.SHI.getValue())) {
            areaId = area.getCityId();
        } else if (Objects.equals(belongType, CompanyBelongTypeEnum.SHENG.getValue())) {
            areaId = area.getProvinceId();
        } else {
            areaId = area.getAreaId();
        }
        // The id chosen above replaces the incoming areaId, so the organization is found for that
        // level and not for the original area.
        Organization org = this.organizationService.getOrganizationByAreaId(areaId);
        // When no organization is found, the call still succeeds and returns an empty string as
        // the name.
        return ResponseData.success(Objects.nonNull(org) ? org.getName() : "");
    }
}
