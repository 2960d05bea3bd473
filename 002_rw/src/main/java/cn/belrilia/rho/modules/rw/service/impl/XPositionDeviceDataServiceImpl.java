/*
 * Reads and updates raw device readings for one customer id and gateway within an inclusive
 * updatedAtime range. Because of the class-level @Transactional, each public call runs in a
 * transaction. getListByTimeSlot feeds the slot check, and updateStatus marks the readings of MACs
 * that did not move.
 */
package cn.belrilia.rho.modules.rw.service.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.rw.dao.XPositionDeviceDataMapper;
import cn.belrilia.rho.modules.rw.service.IXPositionDeviceDataService;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceData;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.time.LocalDateTime;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 设备位置数据服务实现类
 * 提供对设备位置数据的增删改查等操作的实现
 *
 * @Slf4j Lombok注解，提供日志功能
 * @RequiredArgsConstructor Lombok注解，自动生成构造函数，注入final字段
 */
@Slf4j
@Service
@Transactional
@RequiredArgsConstructor
public class XPositionDeviceDataServiceImpl extends ServiceImpl<XPositionDeviceDataMapper, XPositionDeviceData> implements IXPositionDeviceDataService {

    // 依赖注入的Mapper接口，用于数据库操作
    private final XPositionDeviceDataMapper xpddMapper;

    /**
     * between includes both bounds. Results are sorted by updatedAtime in ascending order, and
     * checkAbnormal's base point replacement depends on that order.
     */
    @Override
    public List<XPositionDeviceData> getListByTimeSlot(LocalDateTime beginTime, LocalDateTime endTime, Long cid, Long gateWayId) {
        LambdaQueryWrapper<XPositionDeviceData> lqw = new LambdaQueryWrapper<>();

        lqw.eq(XPositionDeviceData::getCid, cid);
        lqw.eq(XPositionDeviceData::getGatewayId, gateWayId);
        lqw.between(XPositionDeviceData::getUpdatedAtime, beginTime, endTime);
        lqw.orderByAsc(XPositionDeviceData::getUpdatedAtime);
        // When no rows match, selectList returns an empty list.
        List<XPositionDeviceData> list = xpddMapper.selectList(lqw);

        return list;
    }

    @Override
    public void updateStatus(LocalDateTime beginTime, LocalDateTime endTime, Long cid, Long gateWayId,String mac) {
        // An update wrapper despite its name. Only the status column is set, and only for rows
        // matching all four filters.
        LambdaUpdateWrapper<XPositionDeviceData> lqw = new LambdaUpdateWrapper<>();

        lqw.eq(XPositionDeviceData::getCid, cid);
        lqw.eq(XPositionDeviceData::getGatewayId, gateWayId);
        lqw.eq(XPositionDeviceData::getMac, mac);
        lqw.between(XPositionDeviceData::getUpdatedAtime, beginTime, endTime);
        lqw.set(XPositionDeviceData::getStatus, (byte) 1);
        // The returned value is the number of rows changed.
        int update = xpddMapper.update(lqw);
        // Zero rows is logged and not thrown, so checkAbnormal goes on with the other MACs.
        if (update == 0) {
            log.error("更新{}-{}:mac{}数据失败", beginTime, endTime, mac);
        }
    }
}
