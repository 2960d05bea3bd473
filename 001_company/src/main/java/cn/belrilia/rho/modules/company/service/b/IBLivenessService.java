/*
 * Declares the service for liveness-authentication setting records over BLiveness, adding add,
 * edit, a lookup by name and cid, and a paged change-log query to the inherited persistence
 * operations.
 */
package cn.belrilia.rho.modules.company.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BLiveness;
import cn.belrilia.rho.modules.sys.model.b.param.BLivenessEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyLivenessIChangeLogParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyLivenessChangeLogVo;

/**
 * <p>
 * 活体认证设置表 服务类
 * </p>
 */
public interface IBLivenessService extends IService<BLiveness> {

    /**
     * Adding and editing take the same BLivenessEditParam type and return nothing, so a caller
     * needing the stored row must read it back, for example with getOneByNameAndCid.
     */
    void addInfo(BLivenessEditParam editParam);

    void editInfo(BLivenessEditParam editParam);

    BLiveness getOneByNameAndCid(String name, Long cid);

    LayuiGridData<CompanyLivenessChangeLogVo> getLivenessChangeLog(CompanyLivenessIChangeLogParam param);

}
