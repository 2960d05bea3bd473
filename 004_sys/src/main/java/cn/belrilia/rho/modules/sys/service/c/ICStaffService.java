/*
 * Service contract for CStaff records. Most methods are single-record lookups by a baseId paired
 * with a cid, branch cid or uid, plus relation and edit checks.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;

import java.util.List;

/**
 * <p>
 * c_staff 服务类
 * </p>
 *
 */
public interface ICStaffService extends IService<CStaff> {

    CStaff getInfo(Long cid, Long baseId);

    /**
     * Parameters are uid then baseId, whatever the method name pairs.
     */
    CStaff getOneByUidAndCid(Long uid, Long baseId);

    CStaff getByBaseIdAndBranchCid(Long baseId, Long branchCid);

    CStaff getSameCmInfoByBaseIdAndCid(Long baseId, Long cid);

    CStaff getByBaseIdAndCid(Long baseId, Long cid);

    CStaff getByBaseIdAndCidForStaffRelocation(Long baseId, Long cid);

    CStaff getByBaseIdAndCidForRisk(Long baseId, Long cid);

    /**
     * Returns a boxed Boolean, unlike the primitive boolean of the next method, so unboxing a null
     * result would throw.
     */
    Boolean hasRelatedData(CheckStaffRelationParam param);

    boolean canEditStaffInfoByCompany(Long requestCompanyCid, Long cid);

    List<CStaff> getListForEditManagerMainType(Long cid);
}
