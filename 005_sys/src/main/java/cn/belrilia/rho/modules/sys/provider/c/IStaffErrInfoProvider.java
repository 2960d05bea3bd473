/*
 * Declares lookups of staff with erroneous radiation-information dates, for one company or as a
 * list.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.model.c.param.staffErr.StaffErrInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffErrVo;

import java.util.List;

/**
 * 辐射信息错误的日期的人员
 *
 */
public interface IStaffErrInfoProvider {

    StaffErrVo getOneCompanyStaffErrInfo(StaffErrInfoParam dto);

    /**
     * Takes the same StaffErrInfoParam type as the single-company lookup.
     */
    List<StaffErrVo> getListCompanyStaffErrInfo(StaffErrInfoParam totalDTO);
}
