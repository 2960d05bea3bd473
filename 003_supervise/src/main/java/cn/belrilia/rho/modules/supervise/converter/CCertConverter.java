/*
 * Declares the certificate entity-to-view mapping, usable through Spring injection or the static
 * INSTANCE.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.c.vo.CCertVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 证书 转vo
 * </p>
 */
@Mapper(componentModel = "spring")
public interface CCertConverter {

    CCertConverter INSTANCE = Mappers.getMapper(CCertConverter.class);

    CCertVo entity2Vo(CCert param);
}
