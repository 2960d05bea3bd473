package cn.belrilia.rho.modules.rw.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceData;

import java.time.LocalDateTime;
import java.util.List;

public interface IXPositionDeviceDataService extends IService<XPositionDeviceData> {

    /**
     * The implementation returns rows of one cid and gateway with updatedAtime inclusive between
     * the bounds, oldest first.
     */
    List<XPositionDeviceData> getListByTimeSlot(LocalDateTime beginTime, LocalDateTime endTime, Long cid, Long gateWayId);

    /**
     * 工时时间段内更新所有不变化的数据状态
     *
     * @param beginTime  开始时间
     * @param endTime    结束时间
     * @param cid        cid
     * @param gateWayId  网关id
     * @param mac        设备mac
     */
    void updateStatus(LocalDateTime beginTime, LocalDateTime endTime, Long cid, Long gateWayId, String mac);
}
