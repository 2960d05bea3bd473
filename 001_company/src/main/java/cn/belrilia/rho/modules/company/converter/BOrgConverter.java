/*
 * Declares MapStruct mappings for organisation records: one entity to a view object, a list of
 * entities to a list of view objects, and an edit parameter to an entity.
 */
package cn.belrilia.rho.modules.company.converter;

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
