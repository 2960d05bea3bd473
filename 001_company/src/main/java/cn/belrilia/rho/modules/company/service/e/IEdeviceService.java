/*
 * Service contract for the central device table EDevice. It covers statistics, grid listings,
 * detail, create, edit and delete. It also covers the links between devices, sources and rooms,
 * field change history, and performance check, three-project and license operation logs.
 * Grid-shaped results come back as LayuiGridData, while binding lookups return single objects or
 * Lists. Filters arrive in three parameter types: EDeviceListParam for statistics and wide
 * listings, EDeviceDetailParam for detail, delete and history queries, and
 * BChangeLicenseDeviceParam for license changes.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseDeviceParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDto;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceListParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceCurBindDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceCurBindSourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceForLicenseVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceHistorySourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceLicenseOptLogVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceListDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDevicePerformanceCheckVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceRoomForSealedVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceThreeProjectVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceBindRoomVo;

import java.util.List;

/**
 * 设备表
 *
 * 
 */
public interface IEdeviceService extends IService<EDevice> {
    EDeviceStatisticVo getStatisticData(EDeviceListParam listParam);

    LayuiGridData<EDeviceListVo> listDevice(EDeviceListParam listParam);

    EDeviceListDetailVo getDeviceDetailById(EDeviceDetailParam devDetailParam);

    /**
     * Create and edit share the EDeviceDto type, and both return a Long.
     */
    Long addEDevice(EDeviceDto deviceDto);

    Long editEDevice(EDeviceDto deviceDto);

    /**
     * Deletion is keyed by the EDeviceDetailParam object rather than a bare id.
     */
    void delEDevice(EDeviceDetailParam devDetailParam);

    /**
     * Binding is read in both directions: from a device to one current source here, and from a
     * source to a List of devices below.
     */
    EDeviceCurBindSourceVo getCurBindingSource(Long deviceId);

    List<EDeviceCurBindDeviceVo> listCurBindingDevice(Long sourceId);

    List<ESourceBindRoomVo> listRoomDeviceForSource(EDeviceDetailParam devDetailParam);

    /**
     * Relations are added as a List but removed one ERelationDto at a time.
     */
    void addRelationForSource(List<ERelationDto> relations);

    void delRelationForSource(ERelationDto relations);

    LayuiGridData<SysChangeLog> listFieldChangeRecord(EDeviceListParam listParam);

    LayuiGridData<EDeviceHistorySourceVo> listSourceByDevice(EDeviceDetailParam devDetailParam);

    LayuiGridData<EDeviceHistorySourceVo> listSourceHistoryByDevice(EDeviceDetailParam devDetailParam);

    LayuiGridData<EDeviceRoomForSealedVo> listDeviceForSealSource(EDeviceListParam listParam);

    LayuiGridData<EDevicePerformanceCheckVo> listPerformanceCheckRecord(EDeviceDetailParam devDetailParam);

    LayuiGridData<EDeviceThreeProjectVo> listThreeProject(EDeviceDetailParam devDetailParam);

    LayuiGridData<EDeviceLicenseOptLogVo> listLicenseOptLog(EDeviceDetailParam devDetailParam);

    LayuiGridData<EDeviceForLicenseVo> listDeviceForLicense(BChangeLicenseDeviceParam changeLicenseDeviceParam);

    /**
     * Returns room relations as ERelationDto, the same type addRelationForSource accepts.
     */
    List<ERelationDto> listRoomForLicenseDevice(BChangeLicenseDeviceParam changeLicenseDeviceParam);
}
