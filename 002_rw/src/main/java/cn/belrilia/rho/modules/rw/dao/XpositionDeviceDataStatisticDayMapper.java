package cn.belrilia.rho.modules.rw.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatisticsDay;

/**
 * Mapper 接口
 */
public interface XpositionDeviceDataStatisticDayMapper extends BaseMapper<XPositionDeviceDataStatisticsDay> {

}
