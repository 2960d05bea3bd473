/*
 * Mapper for the license-change master table that adds to inherited CRUD one list query taking
 * search parameters and returning list view rows.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicense;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseListVo;

import java.util.List;

/**
 * <p>
 * 证照异动主表 Mapper 接口
 * </p>
 *
 */
public interface BChangeLicenseMapper extends BaseMapper<BChangeLicense> {

    List<ChangeLicenseListVo> getChangeLicenseList(ChangeLicenseParam changeLicenseParam);
}
