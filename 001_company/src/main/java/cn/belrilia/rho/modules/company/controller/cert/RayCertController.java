/*
 * Returns a staff member's generated certificate info after checking that the logged-in company
 * may view that staff record. checkView fetches the companies allowed to view it and rejects the
 * call if the id is null, the list is empty or the caller's company is missing from it.
 */
package cn.belrilia.rho.modules.company.controller.cert;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.RayCertAfterGenVo;
import cn.belrilia.rho.modules.sys.provider.c.IRayCertProvider;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 证书查看 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/rc")
@RequiredArgsConstructor
public class RayCertController extends ControllerSupport {

    /**
     * Non-final, so Lombok's generated constructor takes no arguments and Spring fills this field
     * directly.
     */
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    @DubboReference
    private IRayCertProvider rayCertProvider;


    @GetMapping("/cert")
    @Log(type = LogTypeEnum.type_opt_ac_info, logModule = LogModuleTypeEnum.com_base_staff, title = "机构端-证书查看")
    @ApiEncrypt(request = false, response = true)
    public ResponseData<RayCertAfterGenVo> getBaseInfo(Long sbId) {
        checkView(sbId);
        return ResponseData.success(rayCertProvider.getAfterGenInfoBySbId(sbId));
    }


    private void checkView(Long sbId) {
        //校验权限
        if (sbId == null) {
            throw new ServiceException("无法查看");
        }
        List<Long> cidListForView = staffBaseInfoService.getCidListForView(sbId);
        //当前机构不在可查看范围内则拒绝
        if (!CollUtil.isNotEmpty(cidListForView) || !cidListForView.contains(ShiroUtil.getLoginUserCid())) {
            throw new ServiceException("无权查看!");
        }
    }
}
