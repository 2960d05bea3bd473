/*
 * Declares the service for staff employment records (CStaff): add and edit take CStaffEditParam,
 * and the lookups pair a staff base id with either a cid or a branch cid.
 */
package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffPostPre2OnParam;

/**
 * <p>
 * 人员用工信息 服务类
 * </p>
 */
public interface ICStaffService extends IService<CStaff> {

    /**
     * 修改用工信息
     * @param editParam CStaffEditParam
     */
    void editInfo(CStaffEditParam editParam);

    /**
     * 添加用工信息
     * @param addParam CStaffEditParam
     */
    void addInfo(CStaffEditParam addParam);

    CStaff getByBaseIdAndCid(Long baseId, Long cid);

    /**
     * Takes a StaffPostPre2OnParam and returns nothing.
     */
    void pre2On(StaffPostPre2OnParam preParam);

    /**
     * Branch counterpart of getByBaseIdAndCid: the same base id, but matched against a branch cid.
     */
    CStaff getByBaseIdAndBranchCid(Long baseId, Long branchCid);

    /**
     * 用工信息多条，根据 入职time，取最终一条为实际状态
     */
    CStaff getMaxTime(Long baseId, Long cid);
}
