/*
 * Declares a single MapStruct mapping from the staff edit parameter to the CStaff entity,
 * injectable as a Spring bean or reachable through INSTANCE.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface CStaffConverter {

	CStaffConverter INSTANCE = Mappers.getMapper(CStaffConverter.class);

	CStaff param2Entity(CStaffEditParam param);
}
