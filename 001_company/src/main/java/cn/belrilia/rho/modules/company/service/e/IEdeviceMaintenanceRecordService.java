/*
 * Service contract for device inspection records over EDeviceMaintenanceRecord: a listing filtered
 * by the same EDeviceDetailParam the device service uses, and adding a record from
 * EDeviceMaintenanceRecordParam.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceMaintenanceRecord;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceMaintenanceRecordParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceMaintenanceRecordVo;

/**
 * <p>
 * 设备点巡检表 服务类
 * </p>
 *
 */
public interface IEdeviceMaintenanceRecordService extends IService<EDeviceMaintenanceRecord> {
    LayuiGridData<EDeviceMaintenanceRecordVo> listMaintenanceRecord(EDeviceDetailParam devDetailParam);

    /**
     * Hands a Long back to the caller, unlike the void manual-creation methods of the check
     * services.
     */
    Long addMaintenanceRecord(EDeviceMaintenanceRecordParam param);
}
