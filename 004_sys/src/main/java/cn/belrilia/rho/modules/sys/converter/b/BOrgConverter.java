/*
 * Declares the mapping from BOrg entities to BOrgVo views, from entity lists to view lists, and
 * from BOrgEditParam input back to a BOrg; INSTANCE serves code outside Spring.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BOrgConverter {
    BOrgConverter INSTANCE = Mappers.getMapper(BOrgConverter.class);

    BOrgVo entity2Vo(BOrg entity);

    List<BOrgVo> entityList2VoList(List<BOrg> entityList);

    BOrg param2Entity(BOrgEditParam param);
}
