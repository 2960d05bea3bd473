/*
 * Declares the mapping from BPost entities to BPostVo views, from entity lists to view lists, and
 * from BPostEditParam input to a BPost entity; INSTANCE serves non-Spring callers.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.model.b.param.BPostEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BPostConverter {
    BPostConverter INSTANCE = Mappers.getMapper(BPostConverter.class);

    BPostVo entity2Vo(BPost entity);

    List<BPostVo> entityList2VoList(List<BPost> entityList);

    BPost editParam2Entity(BPostEditParam entity);
}
