/*
 * Serves the safety device and warning sign self-check pages under /safety/device, with the same
 * shape as the protective equipment controller: add, edit, fetch one, list, edit log, and return.
 * Add and edit set the session cid and both call addOrEditOneSelfCheck, and they differ only in
 * their @Log metadata. RequestLimit caps every endpoint at 5 calls per 10 seconds. ApiEncrypt
 * marks the two write bodies for decryption and the detail and list responses for encryption.
 * Parameter constraints such as @NotNull on the path id take effect through the class-level
 * @Validated.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.g.IGSafetyDevicesWarningSignsService;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckEditParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSatetyDeviceSelfCheckReturnParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;

import jakarta.validation.constraints.NotNull;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 安全设备和警示标识(GSafetyDevicesWarningSigns)表控制层
 *
 *
 */
@Slf4j
@RestController
@RequestMapping("/safety/device")
@Validated
public class GSafetyDevicesWarningSignsController {
    /**
     * The only collaborator here; every endpoint delegates to it.
     */
    @Autowired
    private IGSafetyDevicesWarningSignsService safetyDevicesWarningSignsService;

    /**
     * 企业端-安全设备和警示标识新增自检信息
     */
    @RequestLimit(second = 10, maxCount = 5)
    @ApiEncrypt(request = true)
    @PostMapping("/addSelfCheck")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_keyFactor_safety_device, title = "关键因素画像：安全装置和警示标识-新增自检信息")
    public ResponseData<String> addSelfCheck(@RequestBody @Validated GSafetyDeviceSelfCheckEditParam param) {
        //设置登录用户cid
        param.setCid(ShiroUtil.getLoginUserCid());
        //新增或编辑自检信息
        safetyDevicesWarningSignsService.addOrEditOneSelfCheck(param);
        // Success is returned only if the service call completes; validation errors on the body
        // are raised by @Validated before the method body runs.
        return ResponseData.success();
    }

    /**
     * 企业端-安全设备和警示标识编辑自检信息
     */
    @RequestLimit(second = 10, maxCount = 5)
    @ApiEncrypt(request = true)
    @PostMapping("/editSelfCheck")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_keyFactor_safety_device, title = "关键因素画像：安全装置和警示标识-编辑自检信息")
    public ResponseData<String> editSelfCheck(@RequestBody @Validated GSafetyDeviceSelfCheckEditParam param) {
        //设置登录用户cid
        param.setCid(ShiroUtil.getLoginUserCid());
        //新增或编辑自检信息
        safetyDevicesWarningSignsService.addOrEditOneSelfCheck(param);
        // Identical to add apart from the @Log type, so whether a record is inserted or updated
        // depends on the body given to addOrEditOneSelfCheck.
        return ResponseData.success();
    }

    /**
     * 企业端-安全设备和警示标识根据id获得自检详细信息
     */
    @RequestLimit(second = 10, maxCount = 5)
    @ApiEncrypt(response = true)
    @GetMapping("/getSelfCheckById/{id}")
    public ResponseData<GSafetyDeviceSelfCheckOneVo> getSelfCheckById(@PathVariable("id") @NotNull(message = "自检id不能为空") Long id) {
        // The non-null id from the path goes straight to getOneById, and the record comes back in
        // an encrypted response.
        return ResponseData.success(safetyDevicesWarningSignsService.getOneById(id));
    }

    /**
     * 企业端-安全设备和警示标识获得自检list
     */
    @RequestLimit(second = 10, maxCount = 5)
    @ApiEncrypt(response = true)
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<GSafetyDeviceSelfCheckListVo>> getList(@Validated GSafetyDeviceSelfCheckListParam param) {
        // Replaces the request's cid with the session's company id before the list query.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(safetyDevicesWarningSignsService.getSelfCheckList(param));
    }

    /**
     * 获取自检日志列表，主要是获得每一次编辑的具体信息
     */
    @RequestLimit(second = 10, maxCount = 5)
    @GetMapping("/getSelfCheckLog")
    public ResponseData<LayuiGridData<GSafetyDeviceSelfCheckLogListVo>> getSelfCheckLog(@Validated GSafetyDeviceSelfCheckLogListParam param) {
        // Forwards the bound log param unchanged; this response is not marked for encryption.
        return ResponseData.success(safetyDevicesWarningSignsService.getSelfCheckLog(param));
    }

    /**
     * 企业端-安全设备和警示标识退回自检
     */
    @RequestLimit(second = 10, maxCount = 5)
    @PostMapping("/returnSelfCheck")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_keyFactor_safety_device, title = "关键因素画像：安全装置和警示标识-退回自检信息")
    public ResponseData<String> returnSelfCheck(@RequestBody @Validated GSatetyDeviceSelfCheckReturnParam param) {
        // The return operation is keyed to the acting superuser id taken from the session, and no
        // cid is set here; the body is not marked for decryption.
        param.setLoginUserId(ShiroUtil.getLoginUserSuperuserId());
        safetyDevicesWarningSignsService.returnSelfCheck(param);
        // The response carries no data; the @Log annotation records the call as an edit-type
        // operation.
        return ResponseData.success();
    }
}
