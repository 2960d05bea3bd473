/*
 * Contract for storing one daily statistics row per call.
 */
package cn.belrilia.rho.modules.rw.service;

import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatisticsDay;

public interface IXpositionDeviceDataStatisticDayService {
    void insertData(XPositionDeviceDataStatisticsDay dataStatisticsDay);
}
