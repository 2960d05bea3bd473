/*
 * Mapper for the license-circulation master table: one query returns a company's records for
 * license import by cid, the other the list view for search parameters.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCycleLicense;
import cn.belrilia.rho.modules.sys.model.b.param.license.CycleLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.CycleLicenseListVo;

import java.util.List;

/**
 * <p>
 * 证照流转主表 Mapper 接口
 * </p>
 *
 */
public interface BCycleLicenseMapper extends BaseMapper<BCycleLicense> {

    List<BCycleLicense> getForImportLicense(Long cid);

    List<CycleLicenseListVo> getCycleLicenseList(CycleLicenseParam param);
}
