/*
 * Mapper for license-management settings that adds one lookup returning a company's setting, by
 * cid, for its push type.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BLicenseManagementSetting;

/**
 * <p>
 * 证照管理标准设置表 Mapper 接口
 * </p>
 *
 */
public interface BLicenseManagementSettingMapper extends BaseMapper<BLicenseManagementSetting> {

    BLicenseManagementSetting getPushType(Long cid);

}
