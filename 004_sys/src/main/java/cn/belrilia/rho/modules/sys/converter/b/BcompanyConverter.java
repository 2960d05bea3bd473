/*
 * Declares conversions between BCompany and its view and edit parameter; the method names follow
 * two different styles, and INSTANCE serves code outside the Spring context.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BcompanyConverter {
    BcompanyConverter INSTANCE = Mappers.getMapper(BcompanyConverter.class);

    BCompanyVo BCompany2BCompanyVo(BCompany bCompany);

    BCompany editParam2Entity(BCompanyEditParam param);
}
