package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRoomChangeLog;

/**
 * <p>Title: EdeviceRoomChangeLogMapper</p>
 * <p>Description: 设备室内机调换Mapper </p>
 *
 */
public interface EdeviceRoomChangeLogMapper extends BaseMapper<EDeviceRoomChangeLog> {

}
