/*
 * Declares the mapping from statistic entities to view objects, for single records and for lists;
 * CStatisticConverterImpl supplies the Spring-injected implementation.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.vo.CStatisticVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface CStatisticConverter {

    CStatisticConverter INSTANCE = Mappers.getMapper(CStatisticConverter.class);

    CStatisticVo entity2Vo(CStatistic entity);

    List<CStatisticVo> entityList2VoList(List<CStatistic> entityList);
}
