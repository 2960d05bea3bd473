/*
 * Declares the mapping from a maintenance record parameter to the maintenance record entity,
 * reachable through Spring injection or the static INSTANCE.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.e.EDeviceMaintenanceRecord;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceMaintenanceRecordParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * Description: 设备转换
 * </p>
 */
@Mapper(componentModel = "spring")
public interface EDeviceMaintenanceConverter {
    /**
     * Mappers.getMapper loads the Impl class by name through reflection, so this is a separate
     * object from the Spring bean.
     */
    EDeviceMaintenanceConverter INSTANCE = Mappers.getMapper(EDeviceMaintenanceConverter.class);

    EDeviceMaintenanceRecord addParam2Entity(EDeviceMaintenanceRecordParam addParam);
}
