/*
 * Reads and writes the license-management risk push setting for the logged-in user's
 * administrative area, which it takes from ShiroUtil. getPushTypeForSup returns the stored push
 * type of that area's valid row, or 1 when there is none. changePushType only lets level 2 or
 * level 3 areas write. It inserts a row with area, level, push type and changing user when the
 * area has no row, and otherwise updates the push type and user.
 */
package cn.belrilia.rho.modules.supervise.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.dao.b.BLicenseManagementSettingMapper;
import cn.belrilia.rho.modules.supervise.service.b.IBLicenseManagementSettingService;
import cn.belrilia.rho.modules.sys.entity.b.BLicenseManagementSetting;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class BLicenseManagementSettingServiceImpl extends ServiceImpl<BLicenseManagementSettingMapper, BLicenseManagementSetting> implements IBLicenseManagementSettingService {


    /**
     * The lookup keys on the login area alone, and userId does not enter the query. getOne expects
     * at most one valid row per area.
     */
    @Override
    public Integer getPushTypeForSup(Long userId) {
        LambdaQueryWrapper<BLicenseManagementSetting> wrapper = new LambdaQueryWrapper<>();
        // The setting of the login user's area, where changePushType writes it.
        wrapper.eq(BLicenseManagementSetting::getAreaId, ShiroUtil.getLoginUserArea().getId())
                .eq(BLicenseManagementSetting::getIsValid, 1);
        final BLicenseManagementSetting managementSetting = this.getOne(wrapper);
        if (managementSetting == null) {
            return 1;
        } else {
            return managementSetting.getPushType();
        }
    }

    /**
     * Overrides the class-level read-only transaction so the insert or update below can commit.
     */
    @Override
    @Transactional
    public void changePushType(Integer pushType, Long userId) {
        // The area is read once and reused for the level check, the lookup and any new row, so all
        // three refer to the same area.
        final SysAreaV3OneVo loginUserArea = ShiroUtil.getLoginUserArea();
        // 仅 2、3 级行政区划可修改
        if (loginUserArea.getLevel().byteValue() != 2 && loginUserArea.getLevel().byteValue() != 3) {
            throw new ServiceException("当前行政区划无法修改许可管理风险推送规则。");
        }
        LambdaQueryWrapper<BLicenseManagementSetting> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(BLicenseManagementSetting::getAreaId, loginUserArea.getId());
        BLicenseManagementSetting setting = this.getOne(wrapper);
        if (setting == null) {
            // 该区域下未设置过规则，新增
            setting = new BLicenseManagementSetting();
            setting.setAreaId(loginUserArea.getId());
            setting.setPushType(pushType);
            setting.setLevel(loginUserArea.getLevel().intValue());
            setting.setLastChangeUser(userId);
            this.save(setting);
        } else {
            // 该行政区域存在，修改
            setting.setPushType(pushType);
            setting.setLastChangeUser(userId);
            this.updateById(setting);
        }
    }
}
