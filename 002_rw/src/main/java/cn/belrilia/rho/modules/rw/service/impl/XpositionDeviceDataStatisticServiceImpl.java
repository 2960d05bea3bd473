/*
 * Spring service that forwards device-data statistic inserts and exception-count queries unchanged
 * to the injected mapper, adding no logic of its own.
 */
package cn.belrilia.rho.modules.rw.service.impl;

import cn.belrilia.rho.modules.rw.dao.XpositionDeviceDataStatisticMapper;
import cn.belrilia.rho.modules.rw.service.IXpositionDeviceDataStatisticService;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatistics;

import java.time.LocalDate;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class XpositionDeviceDataStatisticServiceImpl implements IXpositionDeviceDataStatisticService {

    /**
     * Set through the Lombok-generated constructor, since the field is final.
     */
    private final XpositionDeviceDataStatisticMapper xpddStaMapper;

    @Override
    public void insertData(XPositionDeviceDataStatistics statistics) {
        xpddStaMapper.insert(statistics);
    }

    @Override
    public Integer selectExceptionNum(Long cid, Long gateWayId, LocalDate yesterday, Integer beginNum, Integer endNum) {
        // Passes cid, gateway id, day and the beginNum/endNum bounds through as given; how the
        // bounds are applied is up to the mapper query.
        return xpddStaMapper.selectExceptionNum(cid, gateWayId, yesterday, beginNum, endNum);
    }
}
