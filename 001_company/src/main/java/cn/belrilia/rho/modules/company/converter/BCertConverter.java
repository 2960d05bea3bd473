package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.company.model.home.HomeData41;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BCertConverter {

    /**
     * Lets callers outside Spring obtain the same generated implementation that the Spring
     * component model injects.
     */
    BCertConverter INSTANCE = Mappers.getMapper(BCertConverter.class);

    /**
     * <p>将BCert转换为BCertVo对象</p>
     *
     * @param entity BCert数据源
     * @return BCertVo
     */
    BCertVo entity2Vo(BCert entity);

	/**
	 * 实体集合转换成Vo集合
	 * @param entityList 实体集合
	 * @return Vo集合
	 */
    List<BCertVo> entityList2VoList(List<BCert> entityList);
    
    /**
     * <p>将BCert转换为HomeData41对象</p>
     *
     * @param entity BCert数据源
     * @return HomeData41
     */
    HomeData41 entity2HomeData41(BCert entity);
}
