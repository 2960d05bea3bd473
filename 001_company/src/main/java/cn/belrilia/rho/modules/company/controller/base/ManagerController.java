/*
 * Single endpoint that edits a staff member's main-manager assignment in the radiation protection
 * leadership group. It first asks the remote staff provider whether the logged-in company may edit
 * that staff member, then requires a staff id and a main manager type, and finally delegates the
 * edit to the same provider.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBRayManageService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.model.c.param.staff.RayManagerEditMainParam;
import cn.belrilia.rho.modules.sys.provider.c.IStaffProvider;
import cn.belrilia.rho.modules.sys.provider.company.IRayManagerProvider;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 管理者
 */
@RestController
@RequestMapping("/manager")
@RequiredArgsConstructor
public class ManagerController {

    private final IBRayManageService bRayManageService;
    private final ICStaffBaseInfoService cStaffBaseInfoService;

    @DubboReference
    private IRayManagerProvider rayManagerProvider;

    @DubboReference
    private IStaffProvider staffProvider;

    /**
     * 编辑领导小组信息
     *
     * @param param
     * @return
     */
    @Log(type = LogTypeEnum.type_opt_edit, title = "医院：放射防护管理领导小组-编辑", logModule = LogModuleTypeEnum.com_base_ray_manage)
    @PostMapping("/mt")
    public ResponseData editMainManager(@RequestBody RayManagerEditMainParam param) {

        // Permission is decided remotely from the staff id and the logged-in company id; a false
        // result stops the request with "无权编辑".
        boolean canEdit = staffProvider.canEditStaffInfoByCompany(param.getStaffId(), ShiroUtil.getLoginUserCid());

        if (!canEdit) {
            throw new ServiceException("无权编辑");
        }

        // Both fields are required; if either is missing the request is rejected before the edit
        // call.
        if (null == param.getStaffId() || null == param.getManagerMainType()) {
            throw new ServiceException("校验不通过!!");
        }

        // The whole param is passed on, so any other fields in the request body reach the provider
        // as sent.
        staffProvider.editMainManager(param);

        // Returns no data; the result of the edit is only visible through the absence of an
        // exception.
        return ResponseData.success();
    }
}
