/*
 * Declares statistic mappings from entity to view, singly or as a list, available through Spring
 * injection or the static INSTANCE.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.vo.CStatisticVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 统计 entity转vo
 * </p>
 */
@Mapper(componentModel = "spring")
public interface CStatisticConverter {

    CStatisticConverter INSTANCE = Mappers.getMapper(CStatisticConverter.class);

    CStatisticVo entity2Vo(CStatistic entity);

    List<CStatisticVo> entityList2VoList(List<CStatistic> list);

}
