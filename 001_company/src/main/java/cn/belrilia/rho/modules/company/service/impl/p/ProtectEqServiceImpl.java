/*
 * Serves protective-equipment monitoring for a company: it reads and writes the gateway's custom
 * work hours, attaches or withdraws a supporting file on a daily statistics row and logs each such
 * action, and builds hourly, monthly, track-diagram and room/device views. The work-hour fields on
 * the gateway row (isSelfWorkTime, workBegin, workEnd) are shared state: setWorkTime writes them,
 * and filterHourDataList and getTrackDiagramList read them to narrow their time windows. Write and
 * log methods take the company id from the login context through ShiroUtil, while the query
 * methods take cid and gateway id from their params. Because the class is @Transactional and
 * ServiceException is thrown from methods that declare no checked exceptions, a failed upload or
 * return rolls back both the statistics update and its log row.
 */
package cn.belrilia.rho.modules.company.service.impl.p;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.company.dao.d.DDeviceCheckDataMapper;
import cn.belrilia.rho.modules.company.dao.d.DLocationCheckDataMapper;
import cn.belrilia.rho.modules.company.dao.e.EdeviceMapper;
import cn.belrilia.rho.modules.company.dao.e.EdeviceRayMapper;
import cn.belrilia.rho.modules.company.dao.e.EmachineRoomMapper;
import cn.belrilia.rho.modules.company.dao.sys.SysBusinessOperateLogMapper;
import cn.belrilia.rho.modules.company.dao.x.XPDDMapper;
import cn.belrilia.rho.modules.company.dao.x.XPDDStaDayMapper;
import cn.belrilia.rho.modules.company.dao.x.XPDDStaMapper;
import cn.belrilia.rho.modules.company.dao.x.XPGatewayMapper;
import cn.belrilia.rho.modules.company.dao.x.XTagInfoMapper;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqCoordinateParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqDayListParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqExceptionDateListParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqExceptionDateLogParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqReturnParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqRoomDeviceInfoParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqSetWorkTimeParam;
import cn.belrilia.rho.modules.company.model.p.param.ProtectEqUploadParam;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqCoordinateVo;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqDayListVo;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqExceptionDateListVo;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqGetWorkTimeVo;
import cn.belrilia.rho.modules.company.model.p.vo.ProtectEqRoomDeviceInfoVo;
import cn.belrilia.rho.modules.company.service.p.IProtectEqService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceData;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatistics;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceDataStatisticsDay;
import cn.belrilia.rho.modules.sys.entity.x.XPositionGatewayInfo;
import cn.belrilia.rho.modules.sys.entity.x.XTagInfo;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceDiagnosisTypeEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogTypeEnum;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceProtectEqVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysBusinessOperateLogVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysFileProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 防护用品监测 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@Transactional
@RequiredArgsConstructor
public class ProtectEqServiceImpl implements IProtectEqService {

    private final XPDDMapper xPDDMapper;
    private final XPDDStaMapper xPDDStaMapper;
    private final XPDDStaDayMapper xPDDStaDayMapper;
    private final XTagInfoMapper xTagInfoMapper;
    private final EdeviceMapper eDeviceMapper;
    private final EmachineRoomMapper emachineRoomMapper;
    private final DLocationCheckDataMapper dLocationCheckDataMapper;
    private final DDeviceCheckDataMapper dDeviceCheckDataMapper;
    private final XPGatewayMapper xPGatewayMapper;
    private final EdeviceRayMapper eDeviceRayMapper;
    private final BCompanyMapper bCompanyMapper;
    private final SysBusinessOperateLogMapper sysBusinessOperateLogMapper;

    /**
     * Not final, so it is left out of the generated constructor and filled by Dubbo reference
     * injection; it turns stored file ids into file details.
     */
    @DubboReference
    private ISysFileProvider sysFileProvideService;

    @Override
    public ProtectEqGetWorkTimeVo getWorkTime() {
        ProtectEqGetWorkTimeVo vo = new ProtectEqGetWorkTimeVo();
        LambdaQueryWrapper<XPositionGatewayInfo> lqw = new LambdaQueryWrapper<>();
        lqw.eq(XPositionGatewayInfo::getCid, ShiroUtil.getJWTOidOrCid());

        // selectOne expects at most one gateway row for the current company.
        XPositionGatewayInfo gatewayInfo = xPGatewayMapper.selectOne(lqw);

        // With no gateway row the vo is returned with all three work-time fields left null.
        if (ObjectUtil.isNotEmpty(gatewayInfo)) {
            vo.setIsSelfWorkTime(gatewayInfo.getIsSelfWorkTime());
            vo.setWorkBegin(gatewayInfo.getWorkBegin());
            vo.setWorkEnd(gatewayInfo.getWorkEnd());
        }
        return vo;
    }

    @Override
    public int setWorkTime(ProtectEqSetWorkTimeParam param) {

        // Begin and end are checked only in custom mode (flag 1); any other flag value skips
        // validation.
        if (param.getIsSelfWorkTime() == 1) {

            if (ObjectUtil.isEmpty(param.getWorkBegin()) || ObjectUtil.isEmpty(param.getWorkEnd())) {
                throw new ServiceException("自定义条件下，开始时间或结束时间不能为空");
            }

            // Equal values are rejected too, e.g. begin 8 and end 8.
            if (param.getWorkEnd() <= param.getWorkBegin()) {
                throw new ServiceException("自定义条件下，结束时间要大于开始时间");
            }

        }

        // The update matches every gateway row of the current company and always writes the flag.
        LambdaUpdateWrapper<XPositionGatewayInfo> luw = new LambdaUpdateWrapper<>();
        luw.eq(XPositionGatewayInfo::getCid, ShiroUtil.getJWTOidOrCid())
           .set(XPositionGatewayInfo::getIsSelfWorkTime, param.getIsSelfWorkTime());
        // Begin and end are written only in custom mode, so switching custom mode off keeps the
        // stored hours for later reuse.
        if (param.getIsSelfWorkTime() == 1) {
            luw.set(XPositionGatewayInfo::getWorkBegin, param.getWorkBegin())
               .set(XPositionGatewayInfo::getWorkEnd, param.getWorkEnd());
        }
        // Returns the affected row count, which is 0 if the company has no gateway row.
        int update = xPGatewayMapper.update(luw);

        return update;
    }

    @Override
    public int returnSupportFileById(ProtectEqReturnParam param) {
        // 根据ID 从XPositionDeviceDataStatisticsDay中找到对应记录，并修改file_id字段为空，修改is_upload_file字段为0
        LambdaUpdateWrapper<XPositionDeviceDataStatisticsDay> luw = new LambdaUpdateWrapper<>();
        // Clears the file link and sets the upload flag to 0 on the matching daily statistics row.
        luw.eq(XPositionDeviceDataStatisticsDay::getId, param.getId())
           .set(XPositionDeviceDataStatisticsDay::getFileId, null)
           .set(XPositionDeviceDataStatisticsDay::getIsUploadFile, (byte) 0);
        int count = xPDDStaDayMapper.update(luw);

        // 记录操作日志
        int count2 = saveOperationLog(Long.parseLong(param.getId()), Constant.X_PDDS_STA_DAY_LOG_MODEL, SysBusinessOperateLogTypeEnum.BACK.getValue(), param.getReason());
        // Both the update and the log insert must touch exactly one row; otherwise the exception
        // rolls back whichever of them did succeed.
        if (count2 == 1 && count == 1) {
            return count;
        }
        throw new ServiceException("操作失败，请联系管理员");
    }

    @Override
    public int uploadSupportFile(ProtectEqUploadParam param) {
        // 根据ID 从XPositionDeviceDataStatisticsDay中找到对应记录，并修改file_id，修改is_upload_file字段为1
        LambdaUpdateWrapper<XPositionDeviceDataStatisticsDay> luw = new LambdaUpdateWrapper<>();
        // The id and file id arrive as strings and are parsed to Long, so a non-numeric value
        // throws NumberFormatException before anything is written.
        luw.eq(XPositionDeviceDataStatisticsDay::getId, Long.valueOf(param.getId()))
           .set(XPositionDeviceDataStatisticsDay::getFileId, Long.valueOf(param.getFileId()))
           .set(XPositionDeviceDataStatisticsDay::getIsUploadFile, (byte) 1);
        int count = xPDDStaDayMapper.update(luw);

        // 记录操作日志
        int count2 = saveOperationLog(Long.parseLong(param.getId()), Constant.X_PDDS_STA_DAY_LOG_MODEL, SysBusinessOperateLogTypeEnum.SUBMIT.getValue(), String.valueOf(param.getFileId()));
        // Same one-row rule as in returnSupportFileById; a mismatch throws and the transaction
        // undoes both writes.
        if (count2 == 1 && count == 1) {
            return count;
        }
        throw new ServiceException("操作失败，请联系管理员");
    }

    @Override
    public LayuiGridData<SysBusinessOperateLogVo> getExceptionDateLogListById(ProtectEqExceptionDateLogParam param) {
        // startPage applies only to the next query, so it must come directly before the mapper
        // call; that query then returns a PageHelper Page.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<SysBusinessOperateLogVo> voList = sysBusinessOperateLogMapper.selectListById(param);

        // 上传支撑文件时，填充reason字段的文件信息
        voList.forEach(i -> {
            // For SUBMIT entries the reason holds the file id written by uploadSupportFile, so it
            // is parsed and resolved with one provider call per row.
            if (i.getType() == SysBusinessOperateLogTypeEnum.SUBMIT.getValue() && StringUtils.isNotBlank(i.getReason())) {
                i.setFile(sysFileProvideService.getFileById(Long.parseLong(i.getReason())));
            }
        });

        // The cast works only because the list came from the paged query started above.
        return new LayuiGridData<>((Page<SysBusinessOperateLogVo>) voList, param);
    }

    @Override
    public ProtectEqDayListVo getDayList(ProtectEqDayListParam param) {
        ProtectEqDayListVo vo = new ProtectEqDayListVo();
        // 获取每个小时的数据列表
        List<ProtectEqDayListVo.HourData> hourDataList = xPDDStaMapper.selectDayList(param);
        // Filtering happens before the abnormal check, so hours outside custom work time cannot
        // mark the day abnormal.
        filterHourDataList(hourDataList, param);
        vo.setHourDataList(hourDataList);
        // 如果小时数据中的 abnormalNum 解析为数字后大于0，则认为存在异常
        boolean hasAbnormal = vo.getHourDataList().stream()
                                .anyMatch(hourData -> Integer.parseInt(hourData.getAbnormalNum()) > 0);
        // abnormalNum is a string parsed per hour; if filtering removed every hour, anyMatch is
        // false and the flag is 0.
        vo.setIsAbnormal(hasAbnormal ? (byte) 1 : (byte) 0);

        // 获取第一条数据的日期
        LambdaQueryWrapper<XPositionDeviceDataStatistics> lqw = new LambdaQueryWrapper<>();
        // Earliest detection date for this company and gateway, taken by ascending order plus
        // LIMIT 1; startDate stays null when no statistics exist.
        lqw.eq(XPositionDeviceDataStatistics::getCid, param.getCid())
           .eq(XPositionDeviceDataStatistics::getGatewayId, param.getGateWayId())
           .orderByAsc(XPositionDeviceDataStatistics::getDetectionDate)
           .last("LIMIT 1");
        XPositionDeviceDataStatistics selectOne = xPDDStaMapper.selectOne(lqw);
        if (ObjectUtil.isNotEmpty(selectOne)) {
            vo.setStartDate(selectOne.getDetectionDate());
        }

        return vo;
    }

    /**
     * Removes hour slots outside custom work time from the caller's list in place; when custom
     * mode is off the list is left unchanged.
     */
    private void filterHourDataList(List<ProtectEqDayListVo.HourData> hourDataList, ProtectEqDayListParam param) {
        //如果自定义工作时间，只返回工作时间内的数据
        XPositionGatewayInfo gatewayInfo = xPGatewayMapper.selectById(param.getGateWayId());
        if (gatewayInfo.getIsSelfWorkTime() == 1) {
            // 计算正常工作时间的小时范围
            int beginSlot = gatewayInfo.getWorkBegin() + 1; // 开始时间加1
            int endSlot = gatewayInfo.getWorkEnd().intValue(); // 结束时间
            // 过滤不在正常工作时间范围内的数据
            Iterator<ProtectEqDayListVo.HourData> iterator = hourDataList.iterator();
            while (iterator.hasNext()) {
                ProtectEqDayListVo.HourData hourData = iterator.next();
                if (!(hourData.getHourNumber() >= beginSlot && hourData.getHourNumber() <= endSlot)) {
                    // 如果小时数据不在正常工作时间范围内，移除该数据
                    iterator.remove();
                }
            }

        }
    }

    @Override
    public List<ProtectEqCoordinateVo> getTrackDiagramList(ProtectEqCoordinateParam param) {
        List<ProtectEqCoordinateVo> voList = new ArrayList<>();

        // 构造查询条件
        LambdaQueryWrapper<XPositionDeviceData> lqw = new LambdaQueryWrapper<>();
        lqw.eq(XPositionDeviceData::getGatewayId, param.getGateWayId())
           .eq(XPositionDeviceData::getCid, param.getCid());

        // 如果不是以小时为维度
        if (param.getHourNumber() == null) {
            // 创建天的开始时间（00:00:00）
            LocalDateTime beginTime = LocalDateTime.of(param.getDate(), LocalTime.MIN);
            // 创建天的结束时间（23:59:59）
            LocalDateTime endTime = LocalDateTime.of(param.getDate(), LocalTime.MAX);

            XPositionGatewayInfo gatewayInfo = xPGatewayMapper.selectById(param.getGateWayId());
            if (gatewayInfo.getIsSelfWorkTime() == 1) {
                Integer begin = gatewayInfo.getWorkBegin();
                Integer end = gatewayInfo.getWorkEnd();
                {
                    // The window runs from workBegin:00:00 to (workEnd-1):59:59, e.g. begin 8 and
                    // end 17 give 08:00:00 to 16:59:59.
                    beginTime = beginTime.withHour(begin).withMinute(0).withSecond(0);
                    endTime = endTime.withHour(end - 1).withMinute(59).withSecond(59);
                }
            }
            // The window is written back into the caller's param object, so callers see the
            // computed times.
            param.setBeginTime(beginTime);
            param.setEndTime(endTime);
        } else {
            Integer hourNumber = param.getHourNumber();

            // hourNumber must be 1 to 24, and slot n covers (n-1):00:00 to (n-1):59:59, e.g. 24
            // maps to 23:00:00 to 23:59:59.
            if (hourNumber == null || hourNumber < 1 || hourNumber > 24) {
                throw new IllegalArgumentException("无效的小时编号");
            }
            // 构造小时的开始和结束时间
            LocalDateTime beginTime = LocalDateTime.of(param.getDate(), LocalTime.of(hourNumber - 1, 0));
            LocalDateTime endTime = LocalDateTime.of(param.getDate(), LocalTime.of(hourNumber - 1, 59, 59));
            param.setBeginTime(beginTime);
            param.setEndTime(endTime);

        }
        // between is inclusive at both ends.
        lqw.between(XPositionDeviceData::getUpdatedAtime, param.getBeginTime(), param.getEndTime());

        // 根据mac实现分组
        List<XPositionDeviceData> macList = xPDDMapper.selectList(lqw);
        if (CollectionUtil.isEmpty(macList)) {
            return voList;
        }
        // The LinkedHashMap keeps macs in the order the query first returns them, and each group
        // keeps the query's row order.
        Map<String, List<XPositionDeviceData>> macListMap = macList.stream()
                                                                   .collect(Collectors.groupingBy(XPositionDeviceData::getMac, LinkedHashMap::new, Collectors.toList()));

        // 处理每个mac的坐标数据
        if (CollectionUtil.isEmpty(macListMap)) {
            return voList;
        }
        Set<Map.Entry<String, List<XPositionDeviceData>>> entries = macListMap.entrySet();

        for (Map.Entry<String, List<XPositionDeviceData>> entry : entries) {

            String mac = entry.getKey();
            List<XPositionDeviceData> list = entry.getValue();

            // 处理每个坐标
            double threshold = 0.5;  // 距离阈值

            // The first point of each mac is always kept and becomes the base the following points
            // are measured against.
            XPositionDeviceData basePoint = list.get(0);  // 第一个坐标作为基准点
            // 创建 coordinateList 并添加基准点坐标
            ArrayList<ProtectEqCoordinateVo.Coordinate> coordinateList = new ArrayList<>();
            coordinateList.add(new ProtectEqCoordinateVo.Coordinate(basePoint.getX(), basePoint.getY(), basePoint.getStatus()));

            // 如果 list 超过 1 个元素
            if (list.size() > 1) {
                // 遍历 list
                for (int i = 1; i < list.size(); i++) {
                    XPositionDeviceData currentPoint = list.get(i);

                    // 如果上一个点是 "0"，当前点是 "1"，直接输出当前点，不计算距离
                    if (basePoint.getStatus().equals(Byte.valueOf("0")) && currentPoint.getStatus().equals(Byte.valueOf("1"))) {
                        basePoint = currentPoint;  // 当前坐标成为新的基准坐标
                        coordinateList.add(new ProtectEqCoordinateVo.Coordinate(currentPoint.getX(), currentPoint.getY(), currentPoint.getStatus()));

                    } else if (!basePoint.getStatus().equals(Byte.valueOf("1")) || !currentPoint.getStatus().equals(Byte.valueOf("1"))) {
                        // 两点状态不都为 1 时，才计算距离
                        // 计算当前点与基准点的距离
                        double distance = calculateDistance(basePoint, currentPoint);

                        // 如果距离大于阈值，则输出当前点，并更新基准点
                        if (distance > threshold) {
                            // Example: base (0,0) status 0, next (0.3,0.3) at about 0.42 is
                            // dropped, then (0.4,0.4) at about 0.57 is kept and becomes the base.
                            basePoint = currentPoint;  // 当前坐标成为新的基准坐标
                            coordinateList.add(new ProtectEqCoordinateVo.Coordinate(currentPoint.getX(), currentPoint.getY(), currentPoint.getStatus()));
                        }
                    }
                }
            }

            // 查询标签信息
            XTagInfo xTagInfo = xTagInfoMapper.selectByMac(mac);

            // 构造返回对象
            ProtectEqCoordinateVo protectEqCoordinateVo = new ProtectEqCoordinateVo();
            // With no tag for the mac, id and name stay null but the track is still returned.
            if (xTagInfo != null) {
                protectEqCoordinateVo.setId(xTagInfo.getId());
                protectEqCoordinateVo.setName(xTagInfo.getTagName());
            }
            protectEqCoordinateVo.setCoordinateList(coordinateList);  // 返回处理后的坐标列表

            // 将处理后的对象添加到结果列表中
            voList.add(protectEqCoordinateVo);
        }

        // 定义地图尺寸
        double maxX = 5.2;
        double maxY = 4.4;

        // 将地图划分为网格
        int xDivisions = 10;  // X轴划分为10个格子
        int yDivisions = 8;   // Y轴划分为8个格子

        // 计算每个格子的大小
        double cellWidth = maxX / xDivisions;
        double cellHeight = maxY / yDivisions;

        // Second pass: removes points from the coordinate lists built above, in place.
        Iterator<ProtectEqCoordinateVo> voIterator = voList.iterator();

        while (voIterator.hasNext()) {
            ProtectEqCoordinateVo protectEqCoordinateVo = voIterator.next();
            List<ProtectEqCoordinateVo.Coordinate> coordinateList = protectEqCoordinateVo.getCoordinateList();

            // 创建一个集合来跟踪已占用的格子
            Map<String, ProtectEqCoordinateVo.Coordinate> occupiedCells = new HashMap<>();

            Iterator<ProtectEqCoordinateVo.Coordinate> coordinateIterator = coordinateList.iterator();

            while (coordinateIterator.hasNext()) {
                ProtectEqCoordinateVo.Coordinate coordinate = coordinateIterator.next();

                // 将字符串转换为数字
                double originalX = Double.parseDouble(coordinate.getX());
                double originalY = Double.parseDouble(coordinate.getY());

                // 计算该点落在哪个格子，向下取整
                int xIndex = (int) (originalX / cellWidth);
                int yIndex = (int) (originalY / cellHeight);

                // 确保格子的索引不会超出边界
                xIndex = Math.min(xIndex, xDivisions - 1);
                yIndex = Math.min(yIndex, yDivisions - 1);

                // 生成格子的唯一标识符
                String cellKey = xIndex + "_" + yIndex;

                // 如果该格子已经被占用
                if (occupiedCells.containsKey(cellKey)) {
                    // 如果该点的 status 为 1，则将之前已占用格子的 status 更新为 1
                    ProtectEqCoordinateVo.Coordinate existingCoordinate = occupiedCells.get(cellKey);
                    // The first point in a cell is kept, and it is upgraded to status 1 if any
                    // later point in the same cell has status 1.
                    if (coordinate.getStatus() == 1) {
                        existingCoordinate.setStatus((byte) 1);  // 更新已存在的格子为 1
                    }
                    // 该点被去重，移除该点
                    coordinateIterator.remove();
                } else {
                    // 如果该格子未被占用，则占用该格子
                    occupiedCells.put(cellKey, coordinate);
                }
            }
        }

        // 返回处理后的结果列表
        return voList;
    }


    /**
     * Builds and inserts one operation log row from the login context and returns the insert
     * count, which both callers require to be 1.
     */
    private int saveOperationLog(Long businessId, Integer model, Integer type, String reason) {
        SysBusinessOperateLog log = new SysBusinessOperateLog();
        log.setModule(model);
        log.setCid(ShiroUtil.getJWTOidOrCid());
        log.setBusinessId(businessId);
        log.setType(type);
        log.setOperator(ShiroUtil.getLoginUserSuperuserName());
        // The company is looked up again by the same login id only to store its name; if it is
        // missing the name is left empty.
        BCompany bCompany = bCompanyMapper.selectById(ShiroUtil.getJWTOidOrCid());
        if (ObjectUtil.isNotEmpty(bCompany)) {
            log.setOperatorCompanyName(bCompany.getName());
        }
        log.setReason(reason);
        log.setCreateBy(ShiroUtil.getJWTUserId());
        log.setUpdateBy(ShiroUtil.getJWTUserId());
        log.setCreateDate(new Date());
        int i = sysBusinessOperateLogMapper.insert(log);
        return i;
    }

    /**
     * Fills the vo step by step and returns early when the gateway, room or device is missing, so
     * callers may get a partly filled result, e.g. only gateway id and company name when the room
     * is absent.
     */
    @Override
    public ProtectEqRoomDeviceInfoVo getRoomDeviceInfo(ProtectEqRoomDeviceInfoParam param) {
        // 获取设备基站
        LambdaQueryWrapper<XPositionGatewayInfo> lqw = new LambdaQueryWrapper<XPositionGatewayInfo>()
                .eq(XPositionGatewayInfo::getCid, param.getCid());
        List<XPositionGatewayInfo> gatewayInfoList = xPGatewayMapper.selectList(lqw);
        // Takes the first gateway row returned for the company; the query sets no order.
        XPositionGatewayInfo gatewayInfo = CollectionUtil.isNotEmpty(gatewayInfoList) ? gatewayInfoList.get(0) : null;
        ProtectEqRoomDeviceInfoVo vo = new ProtectEqRoomDeviceInfoVo();
        if (ObjectUtil.isEmpty(gatewayInfo)) {
            log.info("防护用品监测-获取机房，设备信息：未找到基站信息");
            return vo;
        }
        vo.setGateWayId(gatewayInfo.getId());
        // 公司信息
        BCompany bCompany = bCompanyMapper.selectById(param.getCid());
        if (ObjectUtil.isNotEmpty(bCompany)) {
            vo.setCompanyName(bCompany.getName());
        }
        // 获取机房信息
        EMachineRoom eMachineRoom = emachineRoomMapper.selectById(gatewayInfo.getRoomId());
        if (ObjectUtil.isEmpty(eMachineRoom)) {
            log.info("防护用品监测-获取机房，设备信息：未找到机房信息");
            return vo;
        }
        // 获取检测日期
        LambdaQueryWrapper<DLocationCheckData> lqw4 = new LambdaQueryWrapper<DLocationCheckData>()
                .eq(DLocationCheckData::getLocationId, gatewayInfo.getRoomId())
                .orderByDesc(DLocationCheckData::getCheckTime);
        List<DLocationCheckData> locationCheckDataList = dLocationCheckDataMapper.selectList(lqw4);
        DLocationCheckData dLocationCheckData = CollectionUtil.isNotEmpty(locationCheckDataList) ? locationCheckDataList.get(0) : null;
        if (ObjectUtil.isNotEmpty(dLocationCheckData)) {
            vo.setRoomCheckDate(dLocationCheckData.getCheckTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        }
        // 机房信息
        setMachineRoom(vo, eMachineRoom);
        // 获取设备信息
        EDevice eDevice = eDeviceMapper.selectById(gatewayInfo.getDeviceId());
        if (ObjectUtil.isEmpty(eDevice)) {
            log.info("防护用品监测-获取机房，设备信息：未找到设备信息");
            return vo;
        }
        vo.setDeviceName(eDevice.getName());
        // 获取设备信息
        EDeviceProtectEqVo ediviceVo = new EDeviceProtectEqVo();
        ediviceVo.setId(eDevice.getId());
        ediviceVo.setStatus(eDevice.getStatus());
        ediviceVo.setLicenseStatus(eDevice.getLicenseStatus());
        ediviceVo.setLicenseStatusType(eDevice.getLicenseStatusType());
        ediviceVo.setName(eDevice.getName());
        ediviceVo.setType(eDevice.getType());
        ediviceVo.setFactory(eDevice.getFactory());
        ediviceVo.setFactoryNo(eDevice.getFactoryNo());
        ediviceVo.setWarningStatus(eDevice.getWarningStatus());
        // 获取检测日期
        LambdaQueryWrapper<DDeviceCheckData> lqw5 = new LambdaQueryWrapper<>();
        // Latest check for this device and company, taken by descending order plus limit 1.
        lqw5.eq(DDeviceCheckData::getDeviceId, eDevice.getId())
            .eq(DDeviceCheckData::getCid, param.getCid())
            .orderByDesc(DDeviceCheckData::getCheckTime)
            .last("limit 1");
        DDeviceCheckData dDeviceCheckData = dDeviceCheckDataMapper.selectOne(lqw5);
        if (ObjectUtil.isNotEmpty(dDeviceCheckData)) {
            ediviceVo.setTestingDate(dDeviceCheckData.getCheckTime().toInstant()
                                                     .atZone(ZoneId.systemDefault()).toLocalDate());
            ediviceVo.setTestingResult(dDeviceCheckData.getCheckResult());
        }

        // 获取型号
        LambdaQueryWrapper<EDeviceRay> lqw6 = new LambdaQueryWrapper<>();
        lqw6.eq(EDeviceRay::getDid, eDevice.getId());
        // selectOne expects at most one ray record per device; when it is absent, model and
        // diagnosis type stay unset.
        EDeviceRay eDeviceRay = eDeviceRayMapper.selectOne(lqw6);
        if (ObjectUtil.isNotEmpty(eDeviceRay)) {
            ediviceVo.setModel(eDeviceRay.getModel());
            vo.setDiagnosisType(eDeviceRay.getDiagnosisType());
            // The stored diagnosis type is a string, parsed to int to look up its display name.
            vo.setDiagnosisTypeStr(EdeviceDiagnosisTypeEnum.getName(Integer.parseInt(eDeviceRay.getDiagnosisType())));
        }
        vo.setDevice(ediviceVo);

        return vo;
    }

    //机房信息
    private void setMachineRoom(ProtectEqRoomDeviceInfoVo vo, EMachineRoom eMachineRoom) {
        vo.setRoomId(eMachineRoom.getId());
        vo.setRoomName(eMachineRoom.getName());
        vo.setRoomLicenseStatus(eMachineRoom.getLicenseStatus());
        vo.setRoomWarningStatus(eMachineRoom.getWarningStatus());
    }

    @Override
    public ProtectEqExceptionDateListVo getExceptionDateList(ProtectEqExceptionDateListParam param) {
        // Fills the month's first and last day into the param before the mapper query reads it,
        // e.g. month 2 of a leap year gives day 1 to day 29.
        param.setBeginDate(LocalDate.of(param.getYear(), param.getMonth(), 1)); // 年月日
        // The last day depends on beginDate, so beginDate must be set first.
        param.setEndDate(LocalDate.of(param.getYear(), param.getMonth(), param.getBeginDate().lengthOfMonth()));

        ProtectEqExceptionDateListVo vo = new ProtectEqExceptionDateListVo();
        List<ProtectEqExceptionDateListVo.DataList> dataList = xPDDStaDayMapper.selectExceptionDateList(param);

        // The gateway's abnormal rate is stored as a whole percent, e.g. 20 becomes 0.2; the
        // gateway must exist for this lookup.
        Integer abnormalRateInteger = xPGatewayMapper.selectById(param.getGateWayId()).getAbnormalRate();
        Double abnormalRate = abnormalRateInteger / 100.0;

        List<ProtectEqExceptionDateListVo.DataList> filteredDataList = dataList.stream()
                .filter(item -> {
                    Double currentRate = getCurentRate(item);
                    // range 0 keeps days below the threshold, 1 keeps days at or above it, and
                    // null or any other value keeps every day, because then both conditions hold.
                    if (ObjectUtil.isNotEmpty(param.getRange())) {
                        return (param.getRange() != 0 || currentRate < abnormalRate) &&  // 全部或正常
                                (param.getRange() != 1 || currentRate >= abnormalRate);  // 全部或异常
                    }
                    return true;  // 如果 getRange() 为 null，则返回全部
                })
                .peek(item -> {
                    // Status is 1 when the day's rate reaches the threshold, e.g. 3 exceptions in
                    // 10 checks gives 0.3, which is at least 0.2, so 1.
                    Double currentRate = getCurentRate(item);
                    // 比较 currentRate 和 abnormalRate，决定设置 0 还是 1
                    Integer status = (currentRate >= abnormalRate) ? 1 : 0;
                    item.setStatus(Byte.valueOf("" + status));  // 设置状态
                    setFileObject(item);  // 设置文件对象
                })
                .collect(Collectors.toList());

        vo.setDataList(filteredDataList);
        // total counts the days left after the range filter, not every day in the month.
        vo.setTotal(filteredDataList.size());

        return vo;
    }

    /**
     * Attaches file details only when the row has a file id and the provider finds the file.
     */
    private void setFileObject(ProtectEqExceptionDateListVo.DataList item) {
        Long fileId = item.getFileId();
        if (fileId != null) {
            SysFileVo fileVo = sysFileProvideService.getFileById(fileId);
            if (fileVo != null) {
                item.setFile(fileVo);
            }
        }
    }

    // 获取当前异常率的计算方法
    private Double getCurentRate(ProtectEqExceptionDateListVo.DataList item) {
        int exceptionNum = item.getExceptionNum();
        int checkNum = item.getCheckNum();
        // A day with no checks counts as rate 0, which is normal unless the threshold is 0, since
        // 0.0 >= 0.0 marks it abnormal.
        if (checkNum == 0) {
            return 0.0;  // 避免除零错误
        }
        return (double) exceptionNum / checkNum;
    }

    /**
     * 计算两个坐标之间的欧几里得距离
     */
    private double calculateDistance(XPositionDeviceData p1, XPositionDeviceData p2) {
        // Coordinates are stored as strings and parsed on every call; e.g. (0,0) to (0.3,0.4)
        // gives 0.5, which does not exceed the 0.5 threshold, so the point is dropped.
        double xDiff = Double.parseDouble(p1.getX()) - Double.parseDouble(p2.getX());
        double yDiff = Double.parseDouble(p1.getY()) - Double.parseDouble(p2.getY());
        return Math.sqrt(xDiff * xDiff + yDiff * yDiff);  // 欧几里得距离
    }

}
