/*
 * MyBatis-Plus mapper for slot statistics rows, with one extra count query. The statistic service
 * uses that query to count a day's abnormal slots within a range of slot numbers.
 */
package cn.belrilia.rho.modules.rw.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatistics;

import java.time.LocalDate;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper 接口
 */
public interface XpositionDeviceDataStatisticMapper extends BaseMapper<XPositionDeviceDataStatistics> {
    Integer selectExceptionNum(@Param("cid") Long cid, @Param("gateWayId") Long gateWayId, @Param("yesterday") LocalDate yesterday,
                               @Param("beginNum") Integer beginNum, @Param("endNum") Integer endNum);
}
