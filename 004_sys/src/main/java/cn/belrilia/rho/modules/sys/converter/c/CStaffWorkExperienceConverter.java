/*
 * Declares the MapStruct contract for the staff work-experience entity: to a view object, singly
 * or as a list, and from an edit parameter. It can be injected as a Spring bean or reached through
 * INSTANCE.
 */
package cn.belrilia.rho.modules.sys.converter.c;

import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 员工任职经历表(CStaffWorkExperience)转换器
 * </p>
 *
 */
@Mapper(componentModel = "spring")
public interface CStaffWorkExperienceConverter {

    CStaffWorkExperienceConverter INSTANCE = Mappers.getMapper(CStaffWorkExperienceConverter.class);

    CStaffWorkExperienceVo entity2Vo(CStaffWorkExperience entity);

    List<CStaffWorkExperienceVo> entityList2VoList(List<CStaffWorkExperience> cStaffWorkExperienceList);

    CStaffWorkExperience param2Entity(CStaffWorkExperienceEditParam param);
}
