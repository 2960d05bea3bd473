/*
 * Declares work-experience mappings: entity to view, singly or as a list, and edit parameter to
 * entity. The list form applies the single-entity mapping to each element.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 工作经历转换器
 * </p>
 */
@Mapper(componentModel = "spring")
public interface CStaffWorkExperienceConverter {

    CStaffWorkExperienceConverter INSTANCE = Mappers.getMapper(CStaffWorkExperienceConverter.class);

    CStaffWorkExperienceVo entity2Vo(CStaffWorkExperience param);

    /**
     * Returns null for a null list and keeps element order.
     */
    List<CStaffWorkExperienceVo> entityList2VoList(List<CStaffWorkExperience> param);
    /**
     * 编辑参数 转 entity
     *
     * @param param 参数
     * @return entity
     */
    CStaffWorkExperience param2Entity(CStaffWorkExperienceEditParam param);
}
