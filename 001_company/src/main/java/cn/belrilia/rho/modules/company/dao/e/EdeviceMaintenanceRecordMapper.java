/*
 * MyBatis-Plus mapper for device maintenance records; it keeps the generic CRUD inherited from
 * BaseMapper and adds one list query.
 */
package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceMaintenanceRecord;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceMaintenanceRecordVo;

import java.util.List;

/**
 * <p>Title: EdeviceMaintenanceRecordMapper</p>
 * <p>Description: 设备维护保养Mapper </p>
 *
 */
public interface EdeviceMaintenanceRecordMapper extends BaseMapper<EDeviceMaintenanceRecord> {

    /**
     * Returns view objects rather than entities, and it has no SQL annotation, so MyBatis binds it
     * by this method name to a mapped statement.
     */
    List<EDeviceMaintenanceRecordVo> listMaintenanceRecord(EDeviceDetailParam param);
}
