/*
 * Declares a single MapStruct mapping from the liveness edit parameter to its entity, injectable
 * as a Spring bean or reachable through INSTANCE.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BLiveness;
import cn.belrilia.rho.modules.sys.model.b.param.BLivenessEditParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BLivenessConverter {
	BLivenessConverter INSTANCE = Mappers.getMapper(BLivenessConverter.class);

	BLiveness editParam2Entity(BLivenessEditParam param);
}
