/*
 * Exposes management of company user accounts: listing, viewing, adding, editing, enabling or
 * disabling, password reset and deletion. Each endpoint passes its validated parameter straight to
 * the remote ISysUserServiceProvider and does no work of its own. Each endpoint also carries a
 * @Log annotation giving its operation type and the company-user log module. Write operations turn
 * the provider's boolean into ResponseData.success() or ResponseData.fail(), so a caller learns
 * only whether the change took effect, not why it failed.
 */
package cn.belrilia.rho.modules.company.controller.sys;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserAddForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForComVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/sys/companyUser")
public class SysCompanyUserController extends ControllerSupport {

    @DubboReference
    private ISysUserServiceProvider sysUserServiceProvider;

    /**
     * 列表
     *
     * @param param
     * @return
     */
    @Log(type = LogTypeEnum.type_opt, logModule = LogModuleTypeEnum.com_sys_user, title = "列表")
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<SysUserCompanyListForComVo>> getList(@Validated SysCompanyUserListParam param) {
        // The parameter is bound from query parameters and checked by @Validated before the call,
        // and the provider returns the finished grid page.
        return ResponseData.success(sysUserServiceProvider.getSysCompanyUserListForCom(param));
    }

    /**
     * 详情
     *
     * @param userId
     * @return
     */
    @Log(type = LogTypeEnum.type_opt_ac_info, logModule = LogModuleTypeEnum.com_sys_user, title = "详情")
    @GetMapping(value = "/getOne/{userId}")
    public ResponseData<SysUserCompanyOneForComVo> getOne(@PathVariable Long userId) {
        // userId comes from the URL path, so a segment that cannot convert to Long is rejected
        // before this method runs.
        return ResponseData.success(sysUserServiceProvider.getSysUserCompanyByUserIdForCom(userId));
    }

    /**
     * 新增
     *
     * @param param
     * @return
     */
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_sys_user, title = "新增")
    @PutMapping("/save")
    public ResponseData<String> save(@RequestBody @Validated SysCompanyUserAddForComParam param) {
        // The parameter arrives as a JSON body under PUT. A true result from addUserForCom maps to
        // an empty success, and false maps to a generic failure.
        return sysUserServiceProvider.addUserForCom(param) ? ResponseData.success() : ResponseData.fail();
    }

    /**
     * 编辑
     *
     * @param param
     * @return
     */
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_sys_user, title = "编辑")
    @PutMapping("/updateResource")
    public ResponseData<String> updateResource(@RequestBody @Validated SysCompanyUserEditForComParam param) {
        // Editing follows the same pattern: the validated body goes to the provider unchanged and
        // only its boolean outcome is reported.
        return sysUserServiceProvider.updateSysCompanyUserEditForCom(param) ? ResponseData.success() : ResponseData.fail();
    }

    /**
     * 账号状态禁用、启用
     *
     * @param param
     * @return
     */
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_sys_user, title = "账号状态禁用、启用")
    @PutMapping("/updateSysCompanyStatue")
    public ResponseData<String> updateSysCompanyStatue(@RequestBody @Validated SysCompanyUserStatueEditForComParam param) {
        // Enabling and disabling share one endpoint, and which state is applied depends on the
        // parameter's contents, not on separate routes.
        return sysUserServiceProvider.updateSysCompanyUserStatueForCom(param) ? ResponseData.success() : ResponseData.fail();
    }

    /**
     * 重置密码
     *
     * @param param
     * @return
     */
    @ApiEncrypt(response = true)
    @Log(type = LogTypeEnum.type_opt_reset, logModule = LogModuleTypeEnum.com_sys_user)
    @PutMapping("/resetPassword")
    public ResponseData<String> resetPassword(@RequestBody @Validated IdParam param) {
        // Unlike the other write operations, the provider returns a password string instead of a
        // flag. A non-null value is sent back as the success payload, and null is reported as
        // failure.
        String password = sysUserServiceProvider.resetPasswordForCom(param);
        return password != null ? ResponseData.success(password) : ResponseData.fail();
    }

    /**
     * 删除
     *
     * @param param
     * @return
     */
    @Log(type = LogTypeEnum.type_opt_del, logModule = LogModuleTypeEnum.com_sys_user, title = "删除")
    @DeleteMapping("/deleteResource")
    public ResponseData<String> deleteSysCompanyUser(@RequestBody @Validated IdParam param) {
        // The user id travels in the JSON body of a DELETE request, wrapped in IdParam, rather
        // than in the path as getOne takes it.
        return sysUserServiceProvider.deleteSysCompanyUserByUserIdForCom(param) ? ResponseData.success() : ResponseData.fail();
    }
}
