/*
 * Declares the relation mappings from entity to view and from DTO to entity, either singly or as a
 * list, with MapStruct supplying the implementation.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * Description: 关系转换接口
 * </p>
 */
@Mapper(componentModel = "spring")
public interface ERelationConverter {

    ERelationConverter INSTANCE = Mappers.getMapper(ERelationConverter.class);

    ERelationVo baseEntity2Vo(ERelation entity);

    ERelation baseDto2Entity(ERelationDto dto);

    /**
     * MapStruct implements this by applying baseDto2Entity to each element, and a null list maps
     * to null.
     */
    List<ERelation> dtoList2EntityList(List<ERelationDto> dtoList);

}
