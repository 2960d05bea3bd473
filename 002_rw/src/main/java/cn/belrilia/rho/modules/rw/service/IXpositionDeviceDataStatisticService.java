/*
 * Stores slot statistics rows and counts one gateway's abnormal slots on a given day within a
 * range of slot numbers.
 */
package cn.belrilia.rho.modules.rw.service;

import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatistics;

import java.time.LocalDate;

public interface IXpositionDeviceDataStatisticService {
    void insertData(XPositionDeviceDataStatistics dataStatistics);

    Integer selectExceptionNum(Long cid, Long gateWayId, LocalDate yesterday, Integer beginNum, Integer endNum);
}
