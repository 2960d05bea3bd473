/*
 * Declares mappings for equipment records: a shared base EDevice plus four kinds of detail record
 * (ray, non-sealed source, sealed source and device source). The mappings run in three directions:
 * entity to view object, edit DTO to entity, and spreadsheet import row to entity. Each import DTO
 * type is mapped twice, once into the base EDevice through an overloaded importDto2BaseEntity and
 * once into its own detail entity, so one row can fill both records.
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

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface EDeviceConverter {

    /**
     * Gives a static handle to the implementation, resolved by Mappers.getMapper, for code that
     * does not receive the converter through Spring injection.
     */
    EDeviceConverter INSTANCE = Mappers.getMapper(EDeviceConverter.class);

    EDeviceBaseVo baseEntity2Vo(EDevice entity);
    EDeviceRayVo rayEntity2Vo(EDeviceRay entity);
    ESourceNonSealedVo sourceNonEntity2Vo(ESourceNonSealed entity);
    ESourceSealedVo sourceSealedEntity2Vo(ESourceSealed entity);
    EDeviceSourceVo deviceSourceEntity2Vo(EDeviceSource entity);

    EDevice baseDto2Entity(EDeviceBaseDto eDeviceBaseDto);
    /**
     * Names isBedside explicitly with the same source and target name; properties whose names
     * match are mapped even without an annotation.
     */
    @Mapping(target = "isBedside", source = "isBedside")
    EDeviceRay rayDto2Entity(EDeviceRayDto eDeviceRayDto);
    ESourceNonSealed sourceNonDto2Entity(ESourceNonSealedDto eSourceNonSealedDto);
    ESourceSealed sourceSealedDto2Entity(ESourceSealedDto eSourceSealedDto);
    EDeviceSource deviceSourceDto2Entity(EDeviceSourceDto eDeviceSourceDto);


    /**
     * The four importDto2BaseEntity overloads differ only in parameter type, so the import row's
     * class picks which one runs; for example, a SourceSealedImportDto argument selects the
     * sealed-source overload at compile time.
     */
    EDevice importDto2BaseEntity(DeviceRayImportDto dto);
    /**
     * productionDate is excluded, so the ray entity gets no production date from the import row
     * and keeps whatever it had after construction.
     */
    @Mapping(target = "productionDate", ignore = true)
    EDeviceRay importDto2RayEntity(DeviceRayImportDto dto);

    EDevice importDto2BaseEntity(DeviceSourceImportDto dto);
    EDeviceSource importDto2DeviceSourceEntity(DeviceSourceImportDto dto);

    EDevice importDto2BaseEntity(SourceNonSealedImportDto dto);
    ESourceNonSealed importDto2SourceNonSealedEntity(SourceNonSealedImportDto dto);

    EDevice importDto2BaseEntity(SourceSealedImportDto dto);
    /**
     * Both measurementDate and productionDate are skipped for sealed sources, whereas the
     * non-sealed and device-source imports declare no exclusions.
     */
    @Mappings({ @Mapping(target = "measurementDate", ignore = true),
            @Mapping(target = "productionDate", ignore = true) })
    ESourceSealed importDto2SourceSealedEntity(SourceSealedImportDto dto);
}
