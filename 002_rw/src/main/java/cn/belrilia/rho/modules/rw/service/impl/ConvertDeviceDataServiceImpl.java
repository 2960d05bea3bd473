/*
 * Turns raw position readings from one fixed gateway into statistics rows. convertData works out
 * the last finished 20-minute slot from the clock and loads that slot's readings in time order. It
 * groups the readings by MAC, runs checkAbnormal, and inserts one slot row. basePointMap keeps
 * each MAC's base point between calls on this bean, so a result depends on earlier runs.
 * convertDataDayLy uses the gateway's work hours to count yesterday's abnormal slot rows, then
 * inserts one day row.
 */
package cn.belrilia.rho.modules.rw.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.rho.modules.rw.dao.XPositionGatewayInfoMapper;
import cn.belrilia.rho.modules.rw.service.IConvertDeviceDataService;
import cn.belrilia.rho.modules.rw.service.IXPositionDeviceDataService;
import cn.belrilia.rho.modules.rw.service.IXpositionDeviceDataStatisticDayService;
import cn.belrilia.rho.modules.rw.service.IXpositionDeviceDataStatisticService;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceData;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatistics;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatisticsDay;
import cn.belrilia.rho.modules.sys.entity.x.XPositionGatewayInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 设备数据转换服务实现类
 * 实现设备数据的提取、转换和存储逻辑
 *
 * @Slf4j Lombok注解，用于自动生成日志记录器
 */
@Slf4j
@Service
public class ConvertDeviceDataServiceImpl implements IConvertDeviceDataService {

    // 原始设备数据服务，用于数据库操作
    @Autowired
    private IXPositionDeviceDataService xPDDService;
    // 数据统计服务，用于保存统计结果
    @Autowired
    private IXpositionDeviceDataStatisticService xPDDStaService;
    /**
     * Receives the single daily row that convertDataDayLy builds.
     */
    @Autowired
    private IXpositionDeviceDataStatisticDayService xPDDStaDayService;
    /**
     * Used only to read the fixed gateway's record: its cid, and in the daily job its work begin
     * and end hours.
     */
    @Autowired
    private XPositionGatewayInfoMapper xGatewayMapper;
    /**
     * 基准点缓存
     * 存储每个设备（MAC地址）的基准位置信息，用于异常判断
     * key: 设备MAC地址
     * value: 该设备的基准点位置信息
     */
    private final Map<String, XPositionDeviceData> basePointMap = new HashMap<>();

    // 网关ID，用于定位特定网关的数据
    private final Long gateWayId = 1846390680218247169L;


    //========================插入20分钟数据========================

    /**
     * 转换原始设备数据的主要逻辑
     * 处理流程：
     * 1. 确定目标时间段（每段20分钟，如17:40-17:59）
     * 2. 查询该时间段内的所有设备数据
     * 3. 按MAC地址分组
     * 4. 检查每个设备数据的异常情况
     * 5. 生成并保存统计结果
     */
    @Override
    public void convertData() {

        // selectById returns null when no gateway row exists, and the getCid call then throws
        // NullPointerException.
        Long cid = xGatewayMapper.selectById(gateWayId).getCid();
        // 获取当前系统时间
        LocalDateTime now = LocalDateTime.now();
        // The minute picks the slot. A run at 10:05 takes 09:40:00–09:59:59, a run at 10:25 takes
        // 10:00:00–10:19:59, and a run at 10:45 takes 10:20:00–10:39:59.
        int minute = now.getMinute();

        // 确定需要处理的数据时间段
        LocalDateTime beginTime;
        LocalDateTime endTime;

        if (minute < 20) {
            // 每小时0-20分定时任务要取前一小时的40-59分数据
            beginTime = now.withMinute(40).withSecond(0).minusHours(1);
            // minusHours crosses the date. A run at 00:10 takes 23:40–23:59:59 of the previous
            // day.
            endTime = now.withMinute(59).withSecond(59).minusHours(1);
        } else if (minute < 40) {
            // 每小时20-40分定时任务要取本小时的0-19分数据
            beginTime = now.withMinute(0).withSecond(0);
            endTime = now.withMinute(19).withSecond(59);
        } else {
            // 每小时40-60分定时任务要取本小时的20-39分数据
            beginTime = now.withMinute(20).withSecond(0);
            endTime = now.withMinute(39).withSecond(59);
        }
        // Removes the fraction of a second carried over from now, so both bounds are whole seconds
        // for the inclusive range query.
        beginTime = beginTime.withNano(0);
        endTime = endTime.withNano(0);
        // 查询该时间段内的所有设备数据
        List<XPositionDeviceData> list = xPDDService.getListByTimeSlot(beginTime, endTime, cid, gateWayId);

        // 按MAC地址对数据进行分组
        // 使用LinkedHashMap保持数据的原始顺序
        Map<String, List<XPositionDeviceData>> macMap = list.stream()
                .collect(Collectors.groupingBy(
                        XPositionDeviceData::getMac,         // 按MAC地址分组
                        LinkedHashMap::new,                  // 使用有序Map
                        Collectors.toList()                  // 将分组后的元素收集到List中
                ));

        // 如果原始数据为空，直接返回
        if (CollectionUtil.isEmpty(macMap)) {
            // Nothing is inserted for this slot, and basePointMap stays unchanged.
            System.out.println("原始数据为空，不插入数据");
            return;
        }

        // list has at least one element here, so taking its first reading for the basic fields
        // cannot go out of range.
        boolean isAbnormal = false;
        // The threshold is in the same units as the parsed X and Y values.
        double threshold = 0.5; // 设置异常判定阈值

        // Passes the shared cache, so the base points chosen in this slot carry over to the next
        // run.
        isAbnormal = checkAbnormal(beginTime, endTime, cid, gateWayId, macMap, basePointMap, threshold);

        // 创建统计对象并设置所有必要字段
        XPositionDeviceDataStatistics statistics = new XPositionDeviceDataStatistics();
        //补充xPositionDeviceData基本信息
        setBasicFields(list.get(0), statistics);
        // getHour is already 0–23, so the stored values are 1–24. For example, a begin time of
        // 09:40 gives 10. All three slots in one hour get the same number.
        statistics.setHourSlotNumber(beginTime.getHour() % 24 + 1);
        statistics.setSlotStartTime(beginTime);
        statistics.setSlotEndTime(endTime);
        // Status is 1 when checkAbnormal returned true, meaning no MAC replaced its base point in
        // this slot.
        statistics.setStatus(isAbnormal ? (byte) 1 : (byte) 0);

        // 保存统计结果
        xPDDStaService.insertData(statistics);
    }

    /**
     * 异常处理核心逻辑（将计算单个点和更新数据库合并）
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @param cid          客户ID
     * @param gateWayId    网关ID
     * @param macMap       按MAC分组的数据
     * @param basePointMap 基准点缓存
     * @param threshold    异常判定阈值
     * @return true表示所有设备的基准点都未发生更换（判定为异常），false表示有设备基准点发生更换
     */
    public boolean checkAbnormal(LocalDateTime beginTime, LocalDateTime endTime, Long cid, Long gateWayId,
                                 Map<String, List<XPositionDeviceData>> macMap,
                                 Map<String, XPositionDeviceData> basePointMap,
                                 double threshold) {
        // Stays true until any MAC replaces its base point. An empty macMap returns true.
        boolean isAllBasePointsUnchanged = true; // 追踪是否有基准点发生更换

        // 遍历每个分组（按MAC地址区分）
        for (Map.Entry<String, List<XPositionDeviceData>> entry : macMap.entrySet()) {
            String mac = entry.getKey();
            List<XPositionDeviceData> macList = entry.getValue();

            // groupingBy never creates empty groups; this only matters for callers that pass their
            // own map.
            if (macList.isEmpty()) {
                continue;
            }

            // 初始化或获取基准点
            if (ObjectUtil.isEmpty(basePointMap.get(mac))) {
                // On the first sighting of a MAC, its earliest reading in the slot becomes its
                // base point. ObjectUtil.isEmpty here checks that no base point is cached yet.
                basePointMap.put(mac, macList.get(0));
            }
            XPositionDeviceData basePoint = basePointMap.get(mac);

            boolean baseUpdated = false; // 追踪当前设备是否发生更换基准点

            // 遍历每个点；基准点刚由首个点建立时从第二个开始，否则从第一个开始
            for (int i = basePoint == macList.get(0) ? 1 : 0; i < macList.size(); i++) {
                // Index 0 is skipped only when it just became the base. Points arrive in ascending
                // updatedAtime order, and the result depends on that order.
                XPositionDeviceData currentPoint = macList.get(i);
                // Later points are measured against the newest base point. With a base of (0,0),
                // the point (0.3,0.4) gives 0.5 and changes nothing, while (0.6,0) gives 0.6 and
                // becomes the new base.
                double distance = calculateDistance(basePoint, currentPoint);

                // The comparison is strict, so a distance of exactly 0.5 keeps the current base
                // point.
                if (distance > threshold) {
                    basePoint = currentPoint;
                    baseUpdated = true; // 标记发生基准点更换
                    // Written back right away, so the next slot starts from the last base point
                    // chosen.
                    basePointMap.put(mac, basePoint);
                }
            }

            // 判断基准点是否发生更换
            if (baseUpdated) {
                isAllBasePointsUnchanged = false; // 任何一个基准点发生更换
            }else {
                // Only MACs whose base point stayed get their raw rows in this slot set to status
                // 1. Rows of MACs that moved keep their stored status.
                xPDDService.updateStatus(beginTime, endTime, cid, gateWayId, mac);
            }
        }
        return isAllBasePointsUnchanged;
    }

    /**
     * 填充基础字段信息
     * 从设备数据中提取并设置：
     * 1. 客户ID
     * 2. 网关ID
     * 3. 地图ID
     * 4. 检测日期
     * 5. 创建时间
     *
     * @param xPositionDeviceData 原始设备数据
     * @param statistics          待填充的统计对象
     */
    private void setBasicFields(XPositionDeviceData xPositionDeviceData, XPositionDeviceDataStatistics statistics) {
        // 获取设备更新时间并转换为本地日期
        Date updatedAtime = xPositionDeviceData.getUpdatedAtime();
        // Uses the JVM default zone. The 23:40 slot processed at 00:10 still gets the earlier
        // date, because the date comes from the reading's own timestamp.
        LocalDate detectionDate = updatedAtime.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();

        // 设置基础字段
        statistics.setCid(xPositionDeviceData.getCid());
        statistics.setGatewayId(xPositionDeviceData.getGatewayId());
        statistics.setMapId(xPositionDeviceData.getMapId());
        statistics.setDetectionDate(detectionDate);
        // Set to the time of the run, not the slot time.
        statistics.setCreatedAt(LocalDateTime.now());
    }

    /**
     * 计算两个设备位置点之间的欧几里得距离
     * 使用公式：√((x1-x2)² + (y1-y2)²)
     *
     * @param point1 第一个设备数据点
     * @param point2 第二个设备数据点
     * @return 两点之间的直线距离
     */
    private double calculateDistance(XPositionDeviceData point1, XPositionDeviceData point2) {
        // X and Y are stored as strings and parsed on every call. A non-numeric value throws
        // NumberFormatException, and a null value throws NullPointerException. For example, (3,4)
        // against (0,0) gives 5.
        double xDiff = Double.parseDouble(point1.getX()) - Double.parseDouble(point2.getX());
        double yDiff = Double.parseDouble(point1.getY()) - Double.parseDouble(point2.getY());
        return Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    //========================插入1天数据========================
    @Override
    public void convertDataDayLy() {
        // Same fixed gateway as convertData, so the same null-row rule applies.
        XPositionGatewayInfo gatewayInfo = xGatewayMapper.selectById(gateWayId);
        Long cid = gatewayInfo.getCid();
        //统计前一个工作天内异常的检测情况
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Matches hourSlotNumber = hour + 1. With workBegin 8 and workEnd 18, the numbers are 9 to
        // 18, which correspond to slots starting at hours 8 to 17.
        Integer beginNum = gatewayInfo.getWorkBegin().intValue() + 1;
        Integer endNum = gatewayInfo.getWorkEnd();
        // Counts slot rows for yesterday's date, which is the local date of the readings in each
        // slot.
        Integer exceptionNum = xPDDStaService.selectExceptionNum(cid, gateWayId, yesterday, beginNum, endNum);

        //该段时间内应有的检测次数（每小时3次 * 工作时长）
        Integer checkNum = 3 * (gatewayInfo.getWorkEnd().intValue() - gatewayInfo.getWorkBegin().intValue());

        // The expected count is three slots per work hour. With workBegin 8 and workEnd 18, that
        // is 3 × 10 = 30.
        XPositionDeviceDataStatisticsDay dataStatisticsDay = new XPositionDeviceDataStatisticsDay();
        dataStatisticsDay.setCid(cid);
        dataStatisticsDay.setGatewayId(gateWayId);
        dataStatisticsDay.setDetectionDate(yesterday);
        dataStatisticsDay.setExceptionNum(exceptionNum);
        dataStatisticsDay.setCheckNum(checkNum);
        // The comparison unboxes exceptionNum, so the count must be non-null.
        dataStatisticsDay.setStatus(exceptionNum > 0 ? (byte) 1 : (byte) 0);
        dataStatisticsDay.setCreatedAt(LocalDateTime.now());
        xPDDStaDayService.insertData(dataStatisticsDay);
    }
}
