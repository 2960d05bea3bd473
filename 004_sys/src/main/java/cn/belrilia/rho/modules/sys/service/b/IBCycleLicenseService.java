/*
 * Cycle license contract: one method finds the cycle record for an id as of a given date, one
 * lists records for import under a cid, and one pages the list view.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BCycleLicense;
import cn.belrilia.rho.modules.sys.model.b.param.license.CycleLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.CycleLicenseListVo;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 周期性查证主表 服务类
 *
 */
public interface IBCycleLicenseService extends IService<BCycleLicense> {
    /**
     * 获取到今天生成周期的信息
     * @param id
     * @param date
     * @return
     */
    BCycleLicense getForGenCycleLicense(Long id, LocalDateTime date);

    List<BCycleLicense> getForImportLicense(Long cid);

    LayuiGridData<CycleLicenseListVo> getCycleLicenseList(CycleLicenseParam param);
}
