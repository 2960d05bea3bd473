/*
 * Returns staff warning information for one staff member, but only after confirming that the staff
 * record is linked to the logged-in company. The handler sets the session cid on the query and
 * runs the range check against the staff base-info service. It then fetches the warning data from
 * a remote Dubbo provider and wraps it in a one-element list.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.model.c.param.staffErr.StaffErrInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffErrVo;
import cn.belrilia.rho.modules.sys.provider.c.IStaffErrInfoProvider;

import java.util.Collections;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 人员预警
 *
 **/
@RestController
@RequestMapping("/err/staff")
@RequiredArgsConstructor
public class StaffErrInfoController extends ControllerSupport {
    @DubboReference
    private IStaffErrInfoProvider staffErrInfoProvider;

    private final ICStaffBaseInfoService cStaffBaseInfoService;

    /**
     * 预警列表
     */
    @GetMapping("/getStaffWarningInfo")
    public ResponseData<List<StaffErrVo>> getStaffArchiveList(StaffErrInfoParam param){
        param.setCid(ShiroUtil.getLoginUserCid());
        // Runs before the provider call, so warning data for another company's staff is never
        // fetched.
        checkCidRangeForView(param.getStaffBaseInfoId());
        StaffErrVo result = staffErrInfoProvider.getOneCompanyStaffErrInfo(param);
        // The provider returns a single object; wrapping it keeps the list response shape, and a
        // null result still yields a list holding one null.
        return ResponseData.success(Collections.singletonList(result));
    }

    private void checkCidRangeForView(Long staffBaseInfoId) {
        if(staffBaseInfoId == null){
            throw new ServiceException("无法获取,请刷新页面后重试");
        }
        Long cid = ShiroUtil.getLoginUserCid();
        // A staff record can map to several company ids, and the check passes when any of them
        // equals the session cid; an empty list is rejected.
        List<Long> cidList = cStaffBaseInfoService.getCidListForCheckRange(staffBaseInfoId);
        if(!CollUtil.contains(cidList,cid)) {
            throw new ServiceException("非本院区员工信息，操作失败");
        }
    }

}
