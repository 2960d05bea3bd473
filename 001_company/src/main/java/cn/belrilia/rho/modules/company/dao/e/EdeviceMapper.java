package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseDeviceParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceListParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceCurBindDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceCurBindSourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceForLicenseVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceHistorySourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceLicenseOptLogVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDevicePerformanceCheckVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceRoomForSealedVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceThreeProjectVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceBindDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceBindRoomVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>Title: EdeviceMapper</p>
 * <p>Description: 设备Mapper </p>
 *
 */
public interface EdeviceMapper extends BaseMapper<EDevice> {

    /**
     * 查询设备相关的统计数据，给前端界面展示用的
     *
     * @param queryParam 查询参数
     * @return 返回统计对象
     */
    EDeviceStatisticVo getStatisticData(EDeviceListParam queryParam);

    /**
     * Takes the same EDeviceListParam as getStatisticData, so the list and the statistics read one
     * filter object. A field added to that type only affects a query whose mapped statement reads
     * it, so check both statements when adding one. MyBatis returns an empty list, never null,
     * when nothing matches.
     */
    List<EDeviceListVo> listDevice(EDeviceListParam eDeviceListParam);

    /**
     * 获取设备当前绑定的源
     *
     * @param deviceId
     * @return
     */
    EDeviceCurBindSourceVo getCurBindingSource(Long deviceId);

    /**
     * 获取设备当前绑定的设备室
     *
     * @param deviceId
     * @return
     */
    List<EDeviceCurBindDeviceVo> listCurBindingDevice(Long deviceId);

    /**
     * 查询源已绑定的映射室和关联设备等信息
     *
     * @param param
     * @return
     */
    List<ESourceBindRoomVo> listRoomForSource(EDeviceDetailParam param);

    /**
     * 查询机房内的设备清单
     *
     * @param roomId
     * @param sourceId
     * @return
     */
    List<ESourceBindDeviceVo> listDeviceForSourceAndRoom(@Param("roomId") Long roomId, @Param("sourceId") Long sourceId);

    List<EDeviceHistorySourceVo> listSourceByDevice(EDeviceDetailParam param);

    /**
     * 获取设备历史绑定的源
     *
     * @param param
     * @return
     */
    List<EDeviceHistorySourceVo> listSourceHistoryByDevice(EDeviceDetailParam param);

    /**
     * 查询设备室内机关联的物联网设备
     *
     * @param param
     * @return
     */
    List<EDeviceRoomForSealedVo> listDeviceForSealSource(EDeviceListParam param);

    /**
     * 查询设备器性能检测记录
     *
     * @param param
     * @return
     */
    List<EDevicePerformanceCheckVo> listPerformanceCheckRecord(EDeviceDetailParam param);

    /**
     * 查询设备室内机三个版本四测试项信息集合
     *
     * @param param
     * @return
     */
    List<EDeviceThreeProjectVo> listThreeProjectByDevice(EDeviceDetailParam param);

    /**
     * 查询设备室内机的证书操作记录
     *
     * @param param
     * @return
     */
    List<EDeviceLicenseOptLogVo> listLicenseOptLog(EDeviceDetailParam param);


    /**
     * <p>Description: 查询可以打印证书的室内机 </p>
     *
     * @param param
     * @return
     */
    List<EDeviceForLicenseVo> listDeviceForLicense(BChangeLicenseDeviceParam param);

    /**
     * 查询室内机在牌证时章节的所属关系
     *
     * @param param
     * @return
     */
    List<ERelationDto> listRoomForLicenseDevice(BChangeLicenseDeviceParam param);

    /**
     * <p>Description: 根据设备id，获取最后操作时间 </p>
     *
     * @param deviceId
     * @return
     */
    Date getLastCheckDateByDeviceId(@Param("deviceId") Long deviceId);

    /**
     * <p>Description: 根据设备id，获取最后的检测结果 </p>
     *
     * @param id
     * @return
     */
    Integer getLastCheckResultByDeviceId(@Param("deviceId") Long id);

    /**
     * <p>Description: 修改公司数据信息单位有问题 </p>
     * @param eId
     */
    void updateCompanyDeviceError(Long eId);

    /**
     * <p>Description: 根据设备id和类型获取子记录id </p>
     *
     * @param id
     * @param type 1 室内机  2 场景
     * @return
     */
    Long getSubIdByDeviceId(@Param("deviceId") Long id,@Param("type") Integer type);

    /**
     * <p>Description: 设备变更数据集合 </p>
     * @param eId
     * @param subId
     * @return
     */
    List<SysChangeLog> listFieldChangeRecord(@Param("deviceId") Long eId,@Param("subId") Long subId);
}
