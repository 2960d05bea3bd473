/*
 * Hands company staff-error queries from Dubbo callers to ICStaffErrorService, returning either
 * one StaffErrVo or a list for the same StaffErrInfoParam.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.model.c.param.staffErr.StaffErrInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffErrVo;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class StaffErrInfoImpl implements IStaffErrInfoProvider{

    /**
     * Injected by Spring through the field, so the class needs no constructor and the field stays
     * non-final.
     */
    @Autowired
    private ICStaffErrorService staffErrorService;

    @Override
    public StaffErrVo getOneCompanyStaffErrInfo(StaffErrInfoParam staffErrInfoParam) {
        return staffErrorService.getOneCompanyStaffErrInfo(staffErrInfoParam);
    }

    /**
     * Same parameter as the single-result method; only the service decides how many rows match.
     */
    @Override
    public List<StaffErrVo> getListCompanyStaffErrInfo(StaffErrInfoParam staffErrInfoParam) {
        return staffErrorService.getListCompanyStaffErrInfo(staffErrInfoParam);
    }
}
