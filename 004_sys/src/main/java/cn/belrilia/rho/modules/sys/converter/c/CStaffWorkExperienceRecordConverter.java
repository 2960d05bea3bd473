/*
 * Declares the MapStruct contract that copies a staff work-experience entity into a record entity,
 * usable as a Spring bean or through the static INSTANCE.
 */
package cn.belrilia.rho.modules.sys.converter.c;

import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperienceRecord;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 员工岗位发展履历表(CStaffWorkExperienceRecord)转换器
 * </p>
 *
 */
@Mapper(componentModel = "spring")
public interface CStaffWorkExperienceRecordConverter {

    CStaffWorkExperienceRecordConverter INSTANCE = Mappers.getMapper(CStaffWorkExperienceRecordConverter.class);

    CStaffWorkExperienceRecord source2Record(CStaffWorkExperience cStaffWorkExperience);
}
