package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceFactory;

/**
 * <p>Title: EdeviceFactoryMapper</p>
 * <p>Description: 设备出厂管理Mapper </p>
 *
 */
public interface EdeviceFactoryMapper extends BaseMapper<EDeviceFactory> {

}
