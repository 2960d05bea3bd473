/*
 * Per-company setting contract whose single added call returns a cid's push type as a boxed
 * Integer, which may be null.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BLicenseManagementSetting;

/**
 * <p>
 * b自定义模块表 服务类
 */
public interface IBLicenseManagementSettingService extends IService<BLicenseManagementSetting> {

    Integer getPushTypeForSup(Long cid);
}
