/*
 * Declares the mapping from BCert entities to BCertVo views, to lists of BCertVo, and to
 * HomeData41. The Spring component model makes the implementation an injectable bean, and INSTANCE
 * serves code outside Spring.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BCertConverter {
    /**
     * Mappers.getMapper loads the class named after this interface plus "Impl" in the same
     * package, so this is a BCertConverterImpl created outside the Spring context.
     */
    BCertConverter INSTANCE = Mappers.getMapper(BCertConverter.class);

    BCertVo entity2Vo(BCert entity);

    List<BCertVo> entityList2VoList(List<BCert> entityList);

    HomeData41 entity2HomeData41(BCert entity);
}
