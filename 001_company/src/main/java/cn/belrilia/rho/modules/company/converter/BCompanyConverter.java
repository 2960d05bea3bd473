/*
 * Declares MapStruct mappings from the company entity to its view object and from the edit
 * parameter to the entity. Callers can inject it as a Spring bean or use the static INSTANCE
 * handle.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BCompanyConverter {

	BCompanyConverter INSTANCE = Mappers.getMapper(BCompanyConverter.class);

	BCompanyVo entity2Vo(BCompany entity);

	BCompany editParam2Entity(BCompanyEditParam param);
}
