/*
 * Service contract for CStaffError records. It has void maintenance and init steps driven by
 * BStaffErrorMaintenanceParam, single-record and list maintenance forms, and reads of StaffErrVo
 * from a StaffErrInfoParam.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffError;
import cn.belrilia.rho.modules.sys.model.c.param.staff.BStaffErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.c.param.staffErr.StaffErrInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffErrVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffMaintenanceErrorInfo;

import java.util.List;

/**
 * <p>
 * c_staff_error 服务类
 * </p>
 *
 */
public interface ICStaffErrorService extends IService<CStaffError> {

    void maintenance(BStaffErrorMaintenanceParam param);

    void initData(BStaffErrorMaintenanceParam param);

    void initDataUp(BStaffErrorMaintenanceParam param);

    /**
     * Overloaded: a call with one Long resolves to this form, and a call with two resolves to the
     * sbId form below.
     */
    void manualMaintenanceOne(Long baseId);

    void manualMaintenanceOne(Long baseId, Long sbId);

    /**
     * Takes a List<Long> and returns nothing.
     */
    void manualMaintenanceList(List<Long> sbList);

    void maintenanceErrorInfo(BStaffErrorMaintenanceParam param);

    /**
     * Takes one StaffMaintenanceErrorInfo, the type the staff base info service returns from its
     * error info lookups.
     */
    void maintenanceOneErrorInfo(StaffMaintenanceErrorInfo info);

    StaffErrVo getOneCompanyStaffErrInfo(StaffErrInfoParam param);

    List<StaffErrVo> getListCompanyStaffErrInfo(StaffErrInfoParam param);
}
