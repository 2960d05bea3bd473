/*
 * Declares conversions into the BChangeLicense entity from its edit parameter and its generate
 * parameter; INSTANCE gives a mapper for code that is not wired by Spring.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BChangeLicense;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BChangeLicenseConverter {

    BChangeLicenseConverter INSTANCE = Mappers.getMapper(BChangeLicenseConverter.class);

    BChangeLicense editParam2Entity(BChangeLicenseEditParam param);

    BChangeLicense genParam2Entity(BChangeLicenseGenParam entity);
}
