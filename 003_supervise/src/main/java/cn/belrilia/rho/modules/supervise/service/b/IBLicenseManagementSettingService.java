package cn.belrilia.rho.modules.supervise.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BLicenseManagementSetting;

/**
 * Push setting stored per administrative area. With no valid setting for an area, the push type
 * defaults to 1.
 */
public interface IBLicenseManagementSettingService extends IService<BLicenseManagementSetting> {

    /**
     * 根据行政区域查看推送设定信息
     *
     * @param userId 用户(区域)对应的id
     * @return 推送类型
     */
    Integer getPushTypeForSup(Long userId);

    /**
     * 修改推送设置-按行政区域
     *
     * @param pushType 推送方式
     * @param userId   userId
     */
    void changePushType(Integer pushType, Long userId);
}
