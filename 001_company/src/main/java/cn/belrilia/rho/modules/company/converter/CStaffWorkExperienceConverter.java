/*
 * Declares MapStruct mappings for staff work experience: one entity to CStaffWorkExperienceVo, a
 * list of entities to a list of view objects, and an edit parameter to an entity. The Spring
 * component model makes the implementation injectable, and INSTANCE gives a static handle.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface CStaffWorkExperienceConverter {

	CStaffWorkExperienceConverter INSTANCE = Mappers.getMapper(CStaffWorkExperienceConverter.class);

	CStaffWorkExperienceVo entity2Vo(CStaffWorkExperience entity);
	List<CStaffWorkExperienceVo> entityList2VoList(List<CStaffWorkExperience> entityList);

	CStaffWorkExperience param2Entity(CStaffWorkExperienceEditParam param);
}
