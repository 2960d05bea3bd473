/*
 * MyBatis mapper for staff error rows: two void init statements driven by the maintenance
 * parameter, plus single and list queries that return StaffErrVo.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffError;
import cn.belrilia.rho.modules.sys.model.c.param.staff.BStaffErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.c.param.staffErr.StaffErrInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffErrVo;

import java.util.List;

/**
 * c_staff_error - 错误的人员的信息，修复后会移动到在职人员或离职人员Mapper接口
 **/
public interface CStaffErrorMapper extends BaseMapper<CStaffError> {

    void initData(BStaffErrorMaintenanceParam param);

    /**
     * Takes the same BStaffErrorMaintenanceParam as initData and as the staff base info error
     * queries.
     */
    void initDataUp(BStaffErrorMaintenanceParam param);

    /**
     * 获取单位的人员错误信息之一条
     * @param param
     * @return
     */
    StaffErrVo getOneCompanyStaffErrInfo(StaffErrInfoParam param);

    /**
     * List form of getOneCompanyStaffErrInfo with the same parameter; empty when nothing matches.
     */
    List<StaffErrVo> getListCompanyStaffErrInfo(StaffErrInfoParam param);
}
