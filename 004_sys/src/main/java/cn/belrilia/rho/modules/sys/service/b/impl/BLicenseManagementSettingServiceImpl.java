/*
 * Reads the licence management setting for an area and returns its push type, falling back to a
 * default when the area has no setting row.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.b.BLicenseManagementSettingMapper;
import cn.belrilia.rho.modules.sys.entity.b.BLicenseManagementSetting;
import cn.belrilia.rho.modules.sys.service.b.IBLicenseManagementSettingService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务实现类
 *
 */
@Service
@Transactional(readOnly = true)
public class BLicenseManagementSettingServiceImpl extends ServiceImpl<BLicenseManagementSettingMapper, BLicenseManagementSetting>
        implements IBLicenseManagementSettingService {


    @Override
    public Integer getPushTypeForSup(Long areaId) {
        BLicenseManagementSetting managementSetting = this.baseMapper.getPushType(areaId);
        // With no setting row for the area, push type 1 is the default. Otherwise the stored value
        // is returned as is, which may still be null.
        if (managementSetting == null) {
            return 1;
        }
        return managementSetting.getPushType();
    }
}
