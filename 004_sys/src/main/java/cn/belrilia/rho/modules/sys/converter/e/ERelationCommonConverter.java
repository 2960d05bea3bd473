package cn.belrilia.rho.modules.sys.converter.e;

import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * 转换器
 */
@Mapper(componentModel = "spring")
public interface ERelationCommonConverter {

    /**
     * Static access for code outside the Spring context. Mappers.getMapper loads
     * ERelationCommonConverterImpl by name and builds its own instance, separate from the injected
     * bean, so the Impl needs a public no-arg constructor.
     */
    ERelationCommonConverter INSTANCE = Mappers.getMapper(ERelationCommonConverter.class);

    /**
     * 基础实体转vo基础类
     *
     * @param entity 基础实体
     * @return vo基础类
     */
    ERelationVo baseEntity2Vo(ERelation entity);

    /**
     * 基础实体转dto基础类
     *
     * @param entity 基础实体
     * @return dto基础类
     */
    @Mapping(target = "id", ignore = true)
    ERelationDto baseEntity2Dto(ERelation entity);

    /**
     * 基础实体集合转dto基础类集合
     *
     * @param entity 基础实体集合
     * @return dto基础类集合
     */
    List<ERelationDto> baseEntityList2DtoList(List<ERelation> entity);

    /**
     * dto转基础实体
     *
     * @param dto dto
     * @return 基础实体
     */
    ERelation baseDto2Entity(ERelationDto dto);

    /**
     * dto集合转基础实体集合
     *
     * @param dto dto集合
     * @return 基础实体集合
     */
    List<ERelation> dtoList2EntityList(List<ERelationDto> dto);
}
