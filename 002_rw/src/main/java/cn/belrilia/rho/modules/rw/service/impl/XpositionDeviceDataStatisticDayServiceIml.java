/*
 * Persists the daily summary row built by convertDataDayLy. It passes the row straight to the
 * day-statistics mapper, with one insert per call and no check for an existing row on the same
 * date.
 */
package cn.belrilia.rho.modules.rw.service.impl;

import cn.belrilia.rho.modules.rw.dao.XpositionDeviceDataStatisticDayMapper;
import cn.belrilia.rho.modules.rw.service.IXpositionDeviceDataStatisticDayService;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatisticsDay;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XpositionDeviceDataStatisticDayServiceIml implements IXpositionDeviceDataStatisticDayService {

    @Autowired
    private XpositionDeviceDataStatisticDayMapper xPDDStaDayMapper;
    @Override
    public void insertData(XPositionDeviceDataStatisticsDay dataStatisticsDay) {
        xPDDStaDayMapper.insert(dataStatisticsDay);
    }
}
