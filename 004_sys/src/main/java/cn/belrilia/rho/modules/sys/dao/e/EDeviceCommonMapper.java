/*
 * Declares MyBatis statements over the device entity: risk-task reads returning
 * GenRiskAboutPerformanceVo lists, device detail and location statistics, last check time, related
 * machine rooms, and inserts for device check records and their data.
 */
package cn.belrilia.rho.modules.sys.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.model.e.vo.DeviceLocationStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.LocationDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPerformanceVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 设备公共Mapper
 */
public interface EDeviceCommonMapper extends BaseMapper<EDevice> {

    /**
     * The param is bound as param, so the statement must prefix its fields, as in param.someField.
     */
    List<GenRiskAboutPerformanceVo> selectAllForPerformanceRiskTask(@Param("param") RiskMangerGenParam param);

    /**
     * Adds acceptanceWay beside the prefixed param; both names must match the statement's
     * placeholders.
     */
    List<GenRiskAboutPerformanceVo> selectAllForPerformanceRiskTaskByMaterials(@Param("param") RiskMangerGenParam param,
                                                                               @Param("acceptanceWay") Integer acceptanceWay);

    /**
     * Takes no arguments, so which rows come back is fixed by the statement alone.
     */
    List<GenRiskAboutPerformanceVo> selectAllForPerformanceExceptionRiskTask();

    EDeviceDetailVo getEDeviceDetailVo(@Param("did") Long did);

    /**
     * Pairs a list of location ids with cid; the statement reads the list under locationIds.
     */
    List<LocationDeviceStatisticVo> getLocationDevicesNumByLocationIds(@Param("locationIds") List<Long> locationIds,@Param("cid") Long cid);

    DeviceLocationStatisticVo getDevicesLocationByDeviceIds(@Param("deviceId") Long deviceId, @Param("deviceType") Integer deviceType,@Param("cid") Long cid);

    /**
     * Returns null when the device has no matching row.
     */
    Date getLastCheckTimeForDevice(Long deviceId);

    /**
     * 根据设备主键，获取关联的地点清单信息
     *
     * @param deviceId 设备主键
     * @return 返回关联地点清单信息列表
     */
    List<EMachineRoomListVo> listRelationMachineRoomByDId(@Param("deviceId") Long deviceId);


    /**
     * 插入设备检查记录
     *
     * @param deviceCheck 设备检查信息
     */
    void insertDeviceCheck(DDeviceCheck deviceCheck);

    void insertDeviceCheckData(DDeviceCheckData deviceCheckData);

}
