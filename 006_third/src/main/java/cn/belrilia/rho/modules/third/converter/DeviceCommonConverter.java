/*
 * Declares MapStruct mappings that turn device data into device entities. One group maps each
 * third-party DTO type to its matching entity. The other spreads a single Wanda sync vo across the
 * base, ray, non-sealed, sealed and device-source entities. Properties copy by matching names, and
 * isBedside is also mapped explicitly. For the Wanda ray mapping, productionDate is converted with
 * the pattern year-month-day hour:minute:second, so text in another layout will not convert.
 */
package cn.belrilia.rho.modules.third.converter;

import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceBaseDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceRayDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceSourceDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdSourceNonSealedDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdSourceSealedDto;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaZwyDeviceVo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface DeviceCommonConverter {
    /**
     * INSTANCE serves code outside Spring. Spring callers can inject the bean, which carries the
     * same mappings.
     */
    DeviceCommonConverter INSTANCE = Mappers.getMapper(DeviceCommonConverter.class);

    //===================start===================>>第三方用于转换的mapper：Third
    /**
     * 第三方接口转换为设备基本信息entity
     */
    EDevice thirdBaseDto2Entity(ThirdDeviceBaseDto dto);

    /**
     * 第三方接口转换为射线装置信息entity
     */
    @Mapping(source = "isBedside", target = "isBedside")
    EDeviceRay thirdRayDto2Entity(ThirdDeviceRayDto dto);

    /**
     * 第三方接口转换为 放射源（非密封源）信息entity
     */
    ESourceNonSealed thirdSourceNonDto2Entity(ThirdSourceNonSealedDto dto);

    /**
     * 第三方接口转换为 放射源（密封源）信息entity
     */
    ESourceSealed thirdSourceSealedDto2Entity(ThirdSourceSealedDto dto);

    /**
     * 第三方接口转换为设备、放射源关联表信息entity
     */
    EDeviceSource thirdDeviceSourceDto2Entity(ThirdDeviceSourceDto dto);
    //===================end===================<<第三方用于转换的mapper：Third

    //===================start===================>>同步推送数据用于转换的mapper
    /**
     * 同步推送数据信息vo转换为设备基本信息entity
     */
    EDevice wandaVo2BaseEntity(WandaZwyDeviceVo dto);

    /**
     * 同步推送数据信息vo转换为射线装置信息entity
     */
    @Mapping(source = "productionDate", target = "productionDate", dateFormat = "yyyy-MM-dd HH:mm:ss")
    EDeviceRay wandaVo2RayEntity(WandaZwyDeviceVo dto);

    /**
     * 同步推送数据信息vo转换为 放射源（非密封源）信息entity
     */
    ESourceNonSealed wandaVo2SourceNonEntity(WandaZwyDeviceVo dto);

    /**
     * 同步推送数据信息vo转换为 放射源（密封源）信息entity
     */
    ESourceSealed wandaVo2SourceSealedEntity(WandaZwyDeviceVo dto);

    /**
     * 同步推送数据信息vo转换为 设备、放射源关联表信息entity
     */
    EDeviceSource wandaVo2DeviceSourceEntity(WandaZwyDeviceVo dto);
    //===================end===================<<同步推送数据用于转换的mapper
}
