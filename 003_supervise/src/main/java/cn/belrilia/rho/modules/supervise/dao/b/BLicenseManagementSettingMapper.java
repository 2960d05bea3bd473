/*
 * Declares no queries of its own, so BLicenseManagementSetting rows are reached only through the
 * inherited BaseMapper operations.
 */
package cn.belrilia.rho.modules.supervise.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BLicenseManagementSetting;

public interface BLicenseManagementSettingMapper extends BaseMapper<BLicenseManagementSetting> {


}
