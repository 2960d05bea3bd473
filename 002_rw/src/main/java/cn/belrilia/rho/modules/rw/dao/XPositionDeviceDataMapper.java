package cn.belrilia.rho.modules.rw.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceData;

/**
 * Mapper 接口
 */
public interface XPositionDeviceDataMapper extends BaseMapper<XPositionDeviceData> {

}
