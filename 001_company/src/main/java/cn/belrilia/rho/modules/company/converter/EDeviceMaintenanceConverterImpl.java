/*
 * Turns a maintenance record parameter into a new record entity by copying eight properties, and
 * returns null for a null parameter.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.e.EDeviceMaintenanceRecord;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceMaintenanceRecordParam;

import org.springframework.stereotype.Component;

/**
 * <p>
 * Description: 设备转换
 * </p>
 */
@Component
public class EDeviceMaintenanceConverterImpl implements EDeviceMaintenanceConverter {

    @Override
    public EDeviceMaintenanceRecord addParam2Entity(EDeviceMaintenanceRecordParam addParam) {
        if ( addParam == null ) {
            return null;
        }

        // Only the device identity fields, model, hospital, location name, maintenance time and
        // content are set. Any other field of the record keeps its initial value.
        EDeviceMaintenanceRecord eDeviceMaintenanceRecord = new EDeviceMaintenanceRecord();

        eDeviceMaintenanceRecord.setDeviceId( addParam.getDeviceId() );
        eDeviceMaintenanceRecord.setDeviceName( addParam.getDeviceName() );
        eDeviceMaintenanceRecord.setModel( addParam.getModel() );
        eDeviceMaintenanceRecord.setFactoryNo( addParam.getFactoryNo() );
        eDeviceMaintenanceRecord.setHospital( addParam.getHospital() );
        eDeviceMaintenanceRecord.setLocationName( addParam.getLocationName() );
        eDeviceMaintenanceRecord.setMaintenanceTime( addParam.getMaintenanceTime() );
        eDeviceMaintenanceRecord.setMaintenanceContent( addParam.getMaintenanceContent() );

        return eDeviceMaintenanceRecord;
    }
}
