/*
 * Serves the personal protective equipment self-check pages under /protective/equipment: add,
 * edit, fetch one by id, list, edit log, and return. Add and edit both stamp the session cid on
 * the body and call the same addOrEditOneSelfCheck service method. Every endpoint is limited to 5
 * calls per 10 seconds by RequestLimit. ApiEncrypt marks the add and edit bodies for request
 * decryption, and the single-record and list responses for encryption. The class-level @Validated
 * makes Spring enforce constraints placed directly on method parameters, such as the @NotNull on
 * the path id.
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
import cn.belrilia.rho.modules.company.service.g.IGProtectiveEquipmentService;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckEditParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckReturnParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;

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
 * 个人防护用品(GProtectiveEquipment)表控制层
 *
 *
 */
@Slf4j
@RestController
@RequestMapping("/protective/equipment")
@Validated
public class GProtectiveEquipmentController {
    /**
     * Single service behind every endpoint in this controller.
     */
    @Autowired
    private IGProtectiveEquipmentService protectiveEquipmentService;

    /**
     * 企业端-个人防护新增自检信息
     */
    @ApiEncrypt(request = true)
    @RequestLimit(second = 10, maxCount = 5)
    @PostMapping("/addSelfCheck")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_keyFactor_protective, title = "关键因素画像：个人防护用品-新增自检信息")
    public ResponseData<String> addSelfCheck(@RequestBody @Validated GEquipmentSelfCheckEditParam param) {
        //设置登录用户cid
        param.setCid(ShiroUtil.getLoginUserCid());
        //新增或编辑自检信息
        protectiveEquipmentService.addOrEditOneSelfCheck(param);
        // Add and edit run the same code, and only their @Log type and title differ, so any
        // distinction between creating and updating has to come from the body handled by
        // addOrEditOneSelfCheck.
        return ResponseData.success();
    }

    /**
     * 企业端-个人防护编辑自检信息
     */
    @RequestLimit(second = 10, maxCount = 5)
    @ApiEncrypt(request = true)
    @PostMapping("/editSelfCheck")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_keyFactor_protective, title = "关键因素画像：个人防护用品-编辑自检信息")
    public ResponseData<String> editSelfCheck(@RequestBody @Validated GEquipmentSelfCheckEditParam param) {
        //设置登录用户cid
        param.setCid(ShiroUtil.getLoginUserCid());
        //新增或编辑自检信息
        protectiveEquipmentService.addOrEditOneSelfCheck(param);
        // As with add, the cid is set from the session after body validation, so a client cid
        // never reaches the service.
        return ResponseData.success();
    }

    /**
     * 企业端-个人防护根据id获得自检详细信息
     */
    @RequestLimit(second = 10, maxCount = 5)
    @ApiEncrypt(response = true)
    @GetMapping("/getSelfCheckById/{id}")
    public ResponseData<GEquipmentSelfCheckOneVo> getSelfCheckById(@PathVariable("id") @NotNull(message = "自检id不能为空") Long id) {
        // A null id is rejected by the class-level method validation before this runs; the id is
        // passed as is to getOneById.
        return ResponseData.success(protectiveEquipmentService.getOneById(id));
    }

    /**
     * 企业端-个人防护获得自检list
     */
    @RequestLimit(second = 10, maxCount = 5)
    @ApiEncrypt(response = true)
    @GetMapping("/getList")
    public ResponseData<LayuiGridData<GEquipmentSelfCheckListVo>> getList(@Validated GEquipmentSelfCheckListParam param) {
        // Overwrites any client-supplied cid so the list is queried with the session's company id.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(protectiveEquipmentService.getSelfCheckList(param));
    }

    /**
     * 获取自检日志列表，主要是获得每一次编辑的具体信息
     */
    @RequestLimit(second = 10, maxCount = 5)
    @GetMapping("/getSelfCheckLog")
        public ResponseData<LayuiGridData<GEquipmentSelfCheckLogListVo>> getSelfCheckLog(@Validated GEquipmentSelfCheckLogListParam param) {
        // The log query param is forwarded as bound, and its response is not marked for encryption
        // the way the list and detail responses are.
        return ResponseData.success(protectiveEquipmentService.getSelfCheckLog(param));
    }

    /**
     * 企业端-个人防护退回自检
     */
    @RequestLimit(second = 10, maxCount = 5)
    @PostMapping("/returnSelfCheck")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_keyFactor_protective, title = "关键因素画像：个人防护用品-退回自检信息")
    public ResponseData<String> returnSelfCheck(@RequestBody @Validated GEquipmentSelfCheckReturnParam param) {
        // Return records who acted rather than which company: it sets loginUserId from the session
        // superuser id and sets no cid. The body is not marked for request decryption.
        param.setLoginUserId(ShiroUtil.getLoginUserSuperuserId());
        protectiveEquipmentService.returnSelfCheck(param);
        return ResponseData.success();
    }
}
