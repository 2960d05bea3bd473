package cn.belrilia.rho.modules.sys.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseDetailVo;
import cn.belrilia.rho.modules.sys.model.d.param.AddDeviceCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.model.e.vo.DeviceLocationStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.LocationDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPerformanceVo;

import java.util.List;

/**
 * <p>
 * 设备实体（特种设备、普通设备等） 服务类
 * </p>
 *
 */
public interface IEDeviceCommonService extends IService<EDevice> {
    /**
     * 搜索设备--绩效风险事件产生
     *
     * @param param
     * @return
     */
    List<GenRiskAboutPerformanceVo> searchDeviceForPerformanceRiskTask(RiskMangerGenParam param);

    /**
     * 搜索设备--绩效风险异常失败事件产生
     *
     * @return
     */
    List<GenRiskAboutPerformanceVo> searchDeviceForPerformanceExceptionRiskTask();

    /**
     * 发证/换证 列表
     *
     * @param cid
     * @return
     */
    List<EDevice> getForCycleLicense(Long cid);

    /**
     * 根据出厂编号 获取特种设备信息
     *
     * @param deviceNo
     * @return
     */
    EDevice getByFactoryNo(String deviceNo);

    /**
     * Returns the detail view of one device by its id. The implementation hands did straight to
     * the mapper with no null or existence check of its own. This differs from
     * updateERelationBySupConfirm, which throws when the device is missing, and from
     * getDeviceDetailForLicense, which returns null. Callers that need either behaviour must check
     * the device themselves.
     */
    EDeviceDetailVo getEDeviceDetailVo(Long did);


    /**
     * 获取设备的场所数量
     *
     * @param locationIds
     * @param cid
     * @return
     */
    List<LocationDeviceStatisticVo> getLocationDevicesNumByLocationIds(List<Long> locationIds, Long cid);

    /**
     * 获取设备的场所信息
     *
     * @param deviceId
     * @return
     */
    DeviceLocationStatisticVo getDevicesLocationByDeviceIds(Long deviceId, Integer deviceType, Long cid);

    /**
     * 特种设备充装单位确认--关联关系处理
     *
     * @param deviceId
     * @param relationList
     */
    void updateERelationBySupConfirm(Long deviceId, List<ERelation> relationList);

    /**
     * 换证呈报单前 获取 设备数据
     *
     * @param deviceId
     * @return
     */
    ChangeLicenseDetailVo getDeviceDetailForLicense(Long deviceId);

    /**
     * 连个器械关联下的所有地址
     *
     * @param id
     * @return
     */
    List<EMachineRoomListVo> listRelationMachineRoomByDId(Long id);

    /**
     * 保存设备 采标数据
     *
     * @param param
     */
    void saveDeviceCheckDataByMaterials(AddDeviceCheckByMaterialsParam param);
}
