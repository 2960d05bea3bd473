package cn.belrilia.rho.modules.sys.dao.sys;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysDeviceCategory;

/**
 * <p> 设备类别 Mapper 接口 </p >
 */
public interface SysDeviceCategoryMapper extends BaseMapper<SysDeviceCategory> {

}
