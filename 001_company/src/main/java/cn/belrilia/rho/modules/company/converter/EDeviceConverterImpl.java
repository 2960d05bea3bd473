/*
 * Maps device records between persistence entities, request DTOs, view objects and spreadsheet
 * import rows, with one stateless method for each source and target pair. Each method returns null
 * for a null input. Otherwise it creates a new target and copies the matching properties one by
 * one through getters and setters, with no lookup or validation. The import methods come in pairs
 * for each device kind: an importDto2BaseEntity overload builds the shared EDevice part and a
 * second method builds the kind-specific part from the same row. Neither method of a pair sets
 * did. As a Spring component, it can be injected wherever EDeviceConverter is required.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceBaseDto;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceRayDto;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceSourceDto;
import cn.belrilia.rho.modules.sys.model.e.param.ESourceNonSealedDto;
import cn.belrilia.rho.modules.sys.model.e.param.ESourceSealedDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceBaseVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceRayVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceSourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceNonSealedVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceSealedVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceRayImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceSourceImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceNonSealedImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceSealedImportDto;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 设备Mapping
 * </p>
 *
 */
@Component
public class EDeviceConverterImpl implements EDeviceConverter {

    /**
     * Copies the thirteen shared device properties, dataSource included, into a new view object.
     * Nothing is derived, so a null property on the entity stays null on the view.
     */
    @Override
    public EDeviceBaseVo baseEntity2Vo(EDevice entity) {
        if ( entity == null ) {
            return null;
        }

        EDeviceBaseVo eDeviceBaseVo = new EDeviceBaseVo();

        eDeviceBaseVo.setId( entity.getId() );
        eDeviceBaseVo.setName( entity.getName() );
        eDeviceBaseVo.setFactoryNo( entity.getFactoryNo() );
        eDeviceBaseVo.setFactory( entity.getFactory() );
        eDeviceBaseVo.setStatus( entity.getStatus() );
        eDeviceBaseVo.setType( entity.getType() );
        eDeviceBaseVo.setUseTo( entity.getUseTo() );
        eDeviceBaseVo.setLocationId( entity.getLocationId() );
        eDeviceBaseVo.setLicenseStatus( entity.getLicenseStatus() );
        eDeviceBaseVo.setLicenseStatusType( entity.getLicenseStatusType() );
        eDeviceBaseVo.setWarningStatus( entity.getWarningStatus() );
        eDeviceBaseVo.setUseDepartmentId( entity.getUseDepartmentId() );
        eDeviceBaseVo.setDataSource( entity.getDataSource() );

        return eDeviceBaseVo;
    }

    /**
     * Only properties read from the EDeviceRay are set and no EDevice is consulted, so any shared
     * device fields such as name or status must come from baseEntity2Vo.
     */
    @Override
    public EDeviceRayVo rayEntity2Vo(EDeviceRay entity) {
        if ( entity == null ) {
            return null;
        }

        EDeviceRayVo eDeviceRayVo = new EDeviceRayVo();

        eDeviceRayVo.setId( entity.getId() );
        eDeviceRayVo.setDid( entity.getDid() );
        eDeviceRayVo.setCategory( entity.getCategory() );
        eDeviceRayVo.setMobilityType( entity.getMobilityType() );
        eDeviceRayVo.setIsBedside( entity.getIsBedside() );
        eDeviceRayVo.setDiagnosisType( entity.getDiagnosisType() );
        eDeviceRayVo.setModel( entity.getModel() );
        eDeviceRayVo.setParameters( entity.getParameters() );
        eDeviceRayVo.setBulbNum( entity.getBulbNum() );
        eDeviceRayVo.setCheckType( entity.getCheckType() );
        eDeviceRayVo.setProductionDate( entity.getProductionDate() );
        eDeviceRayVo.setInstallationUnit( entity.getInstallationUnit() );
        eDeviceRayVo.setPersonInCharge( entity.getPersonInCharge() );

        return eDeviceRayVo;
    }

    /**
     * Copies data1 through data6 strictly by matching number, together with id, did, physicalState
     * and personInCharge.
     */
    @Override
    public ESourceNonSealedVo sourceNonEntity2Vo(ESourceNonSealed entity) {
        if ( entity == null ) {
            return null;
        }

        ESourceNonSealedVo eSourceNonSealedVo = new ESourceNonSealedVo();

        eSourceNonSealedVo.setId( entity.getId() );
        eSourceNonSealedVo.setDid( entity.getDid() );
        eSourceNonSealedVo.setPhysicalState( entity.getPhysicalState() );
        eSourceNonSealedVo.setData1( entity.getData1() );
        eSourceNonSealedVo.setData2( entity.getData2() );
        eSourceNonSealedVo.setData3( entity.getData3() );
        eSourceNonSealedVo.setData4( entity.getData4() );
        eSourceNonSealedVo.setData5( entity.getData5() );
        eSourceNonSealedVo.setData6( entity.getData6() );
        eSourceNonSealedVo.setPersonInCharge( entity.getPersonInCharge() );

        return eSourceNonSealedVo;
    }

    /**
     * Carries both measurementDate and productionDate across, whereas importDto2SourceSealedEntity
     * sets neither.
     */
    @Override
    public ESourceSealedVo sourceSealedEntity2Vo(ESourceSealed entity) {
        if ( entity == null ) {
            return null;
        }

        ESourceSealedVo eSourceSealedVo = new ESourceSealedVo();

        eSourceSealedVo.setId( entity.getId() );
        eSourceSealedVo.setDid( entity.getDid() );
        eSourceSealedVo.setNuclideUniqueCode( entity.getNuclideUniqueCode() );
        eSourceSealedVo.setData1( entity.getData1() );
        eSourceSealedVo.setData2( entity.getData2() );
        eSourceSealedVo.setMeasurementDate( entity.getMeasurementDate() );
        eSourceSealedVo.setProductionDate( entity.getProductionDate() );
        eSourceSealedVo.setPersonInCharge( entity.getPersonInCharge() );

        return eSourceSealedVo;
    }

    /**
     * Only five properties are copied, and the view gets nothing from the base EDevice record.
     */
    @Override
    public EDeviceSourceVo deviceSourceEntity2Vo(EDeviceSource entity) {
        if ( entity == null ) {
            return null;
        }

        EDeviceSourceVo eDeviceSourceVo = new EDeviceSourceVo();

        eDeviceSourceVo.setId( entity.getId() );
        eDeviceSourceVo.setDid( entity.getDid() );
        eDeviceSourceVo.setModel( entity.getModel() );
        eDeviceSourceVo.setDiagnosisType( entity.getDiagnosisType() );
        eDeviceSourceVo.setPersonInCharge( entity.getPersonInCharge() );

        return eDeviceSourceVo;
    }

    /**
     * Sets twelve of the thirteen properties that baseEntity2Vo reads. dataSource is not taken
     * from the DTO, so the new entity holds EDevice's initial value for it.
     */
    @Override
    public EDevice baseDto2Entity(EDeviceBaseDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDevice eDevice = new EDevice();

        eDevice.setId( dto.getId() );
        eDevice.setName( dto.getName() );
        eDevice.setFactoryNo( dto.getFactoryNo() );
        eDevice.setFactory( dto.getFactory() );
        eDevice.setStatus( dto.getStatus() );
        eDevice.setType( dto.getType() );
        eDevice.setUseTo( dto.getUseTo() );
        eDevice.setLocationId( dto.getLocationId() );
        eDevice.setLicenseStatus( dto.getLicenseStatus() );
        eDevice.setLicenseStatusType( dto.getLicenseStatusType() );
        eDevice.setWarningStatus( dto.getWarningStatus() );
        eDevice.setUseDepartmentId( dto.getUseDepartmentId() );

        return eDevice;
    }

    /**
     * Sets the same thirteen properties that rayEntity2Vo reads, did and productionDate included.
     */
    @Override
    public EDeviceRay rayDto2Entity(EDeviceRayDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDeviceRay eDeviceRay = new EDeviceRay();

        eDeviceRay.setIsBedside( dto.getIsBedside() );
        eDeviceRay.setId( dto.getId() );
        eDeviceRay.setDid( dto.getDid() );
        eDeviceRay.setCategory( dto.getCategory() );
        eDeviceRay.setMobilityType( dto.getMobilityType() );
        eDeviceRay.setDiagnosisType( dto.getDiagnosisType() );
        eDeviceRay.setModel( dto.getModel() );
        eDeviceRay.setParameters( dto.getParameters() );
        eDeviceRay.setBulbNum( dto.getBulbNum() );
        eDeviceRay.setCheckType( dto.getCheckType() );
        eDeviceRay.setProductionDate( dto.getProductionDate() );
        eDeviceRay.setInstallationUnit( dto.getInstallationUnit() );
        eDeviceRay.setPersonInCharge( dto.getPersonInCharge() );

        return eDeviceRay;
    }

    /**
     * Sets the same ten properties that sourceNonEntity2Vo reads.
     */
    @Override
    public ESourceNonSealed sourceNonDto2Entity(ESourceNonSealedDto dto) {
        if ( dto == null ) {
            return null;
        }

        ESourceNonSealed eSourceNonSealed = new ESourceNonSealed();

        eSourceNonSealed.setId( dto.getId() );
        eSourceNonSealed.setDid( dto.getDid() );
        eSourceNonSealed.setPhysicalState( dto.getPhysicalState() );
        eSourceNonSealed.setData1( dto.getData1() );
        eSourceNonSealed.setData2( dto.getData2() );
        eSourceNonSealed.setData3( dto.getData3() );
        eSourceNonSealed.setData4( dto.getData4() );
        eSourceNonSealed.setData5( dto.getData5() );
        eSourceNonSealed.setData6( dto.getData6() );
        eSourceNonSealed.setPersonInCharge( dto.getPersonInCharge() );

        return eSourceNonSealed;
    }

    /**
     * Sets the same eight properties that sourceSealedEntity2Vo reads, both dates included.
     */
    @Override
    public ESourceSealed sourceSealedDto2Entity(ESourceSealedDto dto) {
        if ( dto == null ) {
            return null;
        }

        ESourceSealed eSourceSealed = new ESourceSealed();

        eSourceSealed.setId( dto.getId() );
        eSourceSealed.setDid( dto.getDid() );
        eSourceSealed.setNuclideUniqueCode( dto.getNuclideUniqueCode() );
        eSourceSealed.setData1( dto.getData1() );
        eSourceSealed.setData2( dto.getData2() );
        eSourceSealed.setMeasurementDate( dto.getMeasurementDate() );
        eSourceSealed.setProductionDate( dto.getProductionDate() );
        eSourceSealed.setPersonInCharge( dto.getPersonInCharge() );

        return eSourceSealed;
    }

    /**
     * Sets the same five properties that deviceSourceEntity2Vo reads.
     */
    @Override
    public EDeviceSource deviceSourceDto2Entity(EDeviceSourceDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDeviceSource eDeviceSource = new EDeviceSource();

        eDeviceSource.setId( dto.getId() );
        eDeviceSource.setDid( dto.getDid() );
        eDeviceSource.setModel( dto.getModel() );
        eDeviceSource.setDiagnosisType( dto.getDiagnosisType() );
        eDeviceSource.setPersonInCharge( dto.getPersonInCharge() );

        return eDeviceSource;
    }

    /**
     * Overload for ray import rows. Only id, name, factoryNo, factory and status reach the base
     * entity, while type, useTo, locationId, the license and warning statuses, useDepartmentId and
     * dataSource stay unset. Java picks the overload from the argument's static type, so a row
     * typed as DeviceRayImportDto always lands here.
     */
    @Override
    public EDevice importDto2BaseEntity(DeviceRayImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDevice eDevice = new EDevice();

        eDevice.setId( dto.getId() );
        eDevice.setName( dto.getName() );
        eDevice.setFactoryNo( dto.getFactoryNo() );
        eDevice.setFactory( dto.getFactory() );
        eDevice.setStatus( dto.getStatus() );

        return eDevice;
    }

    /**
     * Builds the ray part from the same row that importDto2BaseEntity(DeviceRayImportDto) reads.
     * did and productionDate are not set, so the result has no did until one is assigned to it.
     */
    @Override
    public EDeviceRay importDto2RayEntity(DeviceRayImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDeviceRay eDeviceRay = new EDeviceRay();

        eDeviceRay.setId( dto.getId() );
        eDeviceRay.setCategory( dto.getCategory() );
        eDeviceRay.setMobilityType( dto.getMobilityType() );
        eDeviceRay.setIsBedside( dto.getIsBedside() );
        eDeviceRay.setDiagnosisType( dto.getDiagnosisType() );
        eDeviceRay.setModel( dto.getModel() );
        eDeviceRay.setParameters( dto.getParameters() );
        // The row holds the bulb count as text. A null cell leaves bulbNum unset, and a value such
        // as "2" becomes 2. Integer.parseInt accepts an optional sign but no spaces or decimals,
        // so " 2" or "2.0" throws NumberFormatException and ends the conversion of this row.
        if ( dto.getBulbNum() != null ) {
            eDeviceRay.setBulbNum( Integer.parseInt( dto.getBulbNum() ) );
        }
        eDeviceRay.setCheckType( dto.getCheckType() );
        eDeviceRay.setInstallationUnit( dto.getInstallationUnit() );
        eDeviceRay.setPersonInCharge( dto.getPersonInCharge() );

        return eDeviceRay;
    }

    /**
     * Sets the same five base properties as the ray overload, read here from a source import row.
     */
    @Override
    public EDevice importDto2BaseEntity(DeviceSourceImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDevice eDevice = new EDevice();

        eDevice.setId( dto.getId() );
        eDevice.setName( dto.getName() );
        eDevice.setFactoryNo( dto.getFactoryNo() );
        eDevice.setFactory( dto.getFactory() );
        eDevice.setStatus( dto.getStatus() );

        return eDevice;
    }

    /**
     * Copies id, model, diagnosisType and personInCharge. did is left unset, as in the other
     * import methods.
     */
    @Override
    public EDeviceSource importDto2DeviceSourceEntity(DeviceSourceImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDeviceSource eDeviceSource = new EDeviceSource();

        eDeviceSource.setId( dto.getId() );
        eDeviceSource.setModel( dto.getModel() );
        eDeviceSource.setDiagnosisType( dto.getDiagnosisType() );
        eDeviceSource.setPersonInCharge( dto.getPersonInCharge() );

        return eDeviceSource;
    }

    /**
     * Non-sealed source rows supply only id, name and factory to the base entity. factoryNo and
     * status stay unset, unlike in the other three overloads.
     */
    @Override
    public EDevice importDto2BaseEntity(SourceNonSealedImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDevice eDevice = new EDevice();

        eDevice.setId( dto.getId() );
        eDevice.setName( dto.getName() );
        eDevice.setFactory( dto.getFactory() );

        return eDevice;
    }

    /**
     * Carries the same values as sourceNonDto2Entity except did.
     */
    @Override
    public ESourceNonSealed importDto2SourceNonSealedEntity(SourceNonSealedImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        ESourceNonSealed eSourceNonSealed = new ESourceNonSealed();

        eSourceNonSealed.setId( dto.getId() );
        eSourceNonSealed.setPhysicalState( dto.getPhysicalState() );
        eSourceNonSealed.setData1( dto.getData1() );
        eSourceNonSealed.setData2( dto.getData2() );
        eSourceNonSealed.setData3( dto.getData3() );
        eSourceNonSealed.setData4( dto.getData4() );
        eSourceNonSealed.setData5( dto.getData5() );
        eSourceNonSealed.setData6( dto.getData6() );
        eSourceNonSealed.setPersonInCharge( dto.getPersonInCharge() );

        return eSourceNonSealed;
    }

    /**
     * The only import overload that also copies useTo, on top of the five properties that the ray
     * and source overloads set.
     */
    @Override
    public EDevice importDto2BaseEntity(SourceSealedImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        EDevice eDevice = new EDevice();

        eDevice.setId( dto.getId() );
        eDevice.setName( dto.getName() );
        eDevice.setFactoryNo( dto.getFactoryNo() );
        eDevice.setFactory( dto.getFactory() );
        eDevice.setStatus( dto.getStatus() );
        eDevice.setUseTo( dto.getUseTo() );

        return eDevice;
    }

    /**
     * Only id, nuclideUniqueCode, data1, data2 and personInCharge are copied. did, measurementDate
     * and productionDate stay unset, though sourceSealedDto2Entity sets all three.
     */
    @Override
    public ESourceSealed importDto2SourceSealedEntity(SourceSealedImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        ESourceSealed eSourceSealed = new ESourceSealed();

        eSourceSealed.setId( dto.getId() );
        eSourceSealed.setNuclideUniqueCode( dto.getNuclideUniqueCode() );
        eSourceSealed.setData1( dto.getData1() );
        eSourceSealed.setData2( dto.getData2() );
        eSourceSealed.setPersonInCharge( dto.getPersonInCharge() );

        return eSourceSealed;
    }
}
