/*
 * Exposes the logged-in company's radiation protection management group record and its radiation
 * staff list under /rayGroup. Each handler ties the request to the company id from the Shiro
 * session. Reads overwrite the cid in the query parameter, while add and edit reject a body whose
 * cid differs from it. Reads go to local services, while add and edit are sent to a remote Dubbo
 * provider.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBRayManageService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.RayStaffQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;
import cn.belrilia.rho.modules.sys.model.c.vo.RayStaffListVo;
import cn.belrilia.rho.modules.sys.provider.company.IRayManagerProvider;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 放射人员管理小组
 *
 **/
@RestController
@RequestMapping("/rayGroup")
@RequiredArgsConstructor
public class RayGroupManageController {
    private final IBRayManageService bRayManageService;
    private final ICStaffBaseInfoService cStaffBaseInfoService;

    /**
     * Injected by Dubbo rather than through the Lombok constructor, which only takes the final
     * fields above.
     */
    @DubboReference
    private IRayManagerProvider rayManagerProvider;

    @GetMapping("/getInfo")
    public ResponseData<BRayManageVo> getInfo(BRayManageInfoParam param){
        // Overwrites any client-supplied cid, so a caller can only read its own company's record.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(bRayManageService.getInfo(param));
    }


    /**
     * Throttles submissions keyed on the body's cid: with these settings, a second add for the
     * same cid within one second is refused with the repeat-submission message.
     */
    @RequestLimit(second = 1, maxCount = 1, expression = "#param.cid", msg = "不可重复提交, 请刷新页面后请重试")
    @PostMapping("/addInfo")
    @Log(type = LogTypeEnum.type_opt_add, logModule = LogModuleTypeEnum.com_base_ray_manage,title = "医院：放射防护管理领导小组-放射工作人员信息")
    public ResponseData<BRayManageVo> addInfo(@RequestBody BRayManageEditParam param){
        // A body with no cid fails this check too, as equals returns false for null.
        if(!ShiroUtil.getLoginUserCid().equals(param.getCid())){
            throw new ServiceException("异常");
        }
        return ResponseData.success(rayManagerProvider.add(param));
    }

    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_base_ray_manage,title = "医院：放射防护管理领导小组-编辑")
    @PostMapping("/editInfo")
    public ResponseData<BRayManageVo> editInfo(@RequestBody BRayManageEditParam param){
        // Same ownership check as addInfo, but editInfo carries no request limit.
        if(!ShiroUtil.getLoginUserCid().equals(param.getCid())){
            throw new ServiceException("异常");
        }
        return ResponseData.success(rayManagerProvider.edit(param));
    }

    /**
     * 放射工作人员列表
     */
    @ApiEncrypt(response = true)
    @GetMapping("/staffList")
    public ResponseData<LayuiGridData<RayStaffListVo>> rayStaffList(RayStaffQueryParam param){
        // Scopes the list to the session company, and the response body is encrypted per
        // @ApiEncrypt.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(cStaffBaseInfoService.rayStaffList(param));
    }

}
