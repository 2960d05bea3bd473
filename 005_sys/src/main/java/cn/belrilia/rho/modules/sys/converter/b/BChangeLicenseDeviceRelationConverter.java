/*
 * MapStruct mapper, generated as a Spring bean, between relation DTOs, ERelation entities and view
 * objects. It also copies a DTO into a change-license device relation.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseDeviceRelation;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * 许可证变更设备关联 转换
 */
@Mapper(componentModel = "spring")
public interface BChangeLicenseDeviceRelationConverter {

    ERelationVo baseEntity2Vo(ERelation entity);

    ERelation baseDto2Entity(ERelationDto dto);

    List<ERelation> dtoList2EntityList(List<ERelationDto> dto);

    /**
     * The DTO's id is carried into erId and the target's own id stays unset, so the new row does
     * not take over the relation's id.
     */
    @Mapping(target = "id", ignore = true)
    @Mapping(source = "id", target = "erId")
    BChangeLicenseDeviceRelation dto2LicenseRelation(ERelationDto dto);

    /**
     * MapStruct maps each element through dto2LicenseRelation, so the same id handling applies to
     * every item.
     */
    List<BChangeLicenseDeviceRelation> dtoList2LicenseRelationList(List<ERelationDto> dtoList);
}
