/*
 * Lists roles for the company system through the remote ISysRoleV3Service resolved from the
 * public_nacos registry. Each call is logged under the company role module.
 */
package cn.belrilia.rho.modules.company.controller.sys;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ListParam;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 角色管理
 */
@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/sys/role")
public class SysRoleController extends ControllerSupport {

    /**
     * The registry attribute makes Dubbo resolve this service from public_nacos. No version is
     * given, unlike the operation-file reference.
     */
    @DubboReference(registry = "public_nacos")
    private ISysRoleV3Service sysRoleV3Service;

    /**
     * 角色列表
     *
     * @param param
     * @return
     */
    @Log(type = LogTypeEnum.type_opt, logModule = LogModuleTypeEnum.com_sys_role, title = "列表")
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<SysRoleV3Vo>> getList(@Validated SysRoleV3ListParam param) {
        // The system filter is forced to RHO_COMPANY's code, replacing any value the client sent,
        // so only company-system roles are listed. The service result is then wrapped in
        // LayuiGridData for the grid.
        param.setSystemWide(UserSystemWideEnum.RHO_COMPANY.getCode());
        return ResponseData.success(new LayuiGridData<>(sysRoleV3Service.selectRoleForComList(param)));
    }
}
