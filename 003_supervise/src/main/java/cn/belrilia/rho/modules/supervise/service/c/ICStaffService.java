package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;

/**
 * <p>
 * 从业人员信息
 * </p>
 *
 */
public interface ICStaffService extends IService<CStaff> {

    /**
     * 编辑员工信息
     * @param params
     */
    void editInfo(CStaffEditParam params);

    /**
     * 根据员工id和企业id获取员工信息
     * @param baseId 基础id
     * @param enterpriseId 企业id
     * @return
     */
    CStaff getInfo(Long baseId, Long enterpriseId);

    /**
     * 根据员工人员基础信息id 企业id获取信息
     * @param baseId
     * @param cid
     * @return
     */
    CStaff getByBaseIdAndBranchCid(Long cid, Long baseId);
    /**
     * 根据员工人员基础信息id 企业id获取信息
     * @param baseId
     * @param cid
     * @return
     */
    CStaff getByBaseIdAndCid(Long cid, Long baseId);


}
