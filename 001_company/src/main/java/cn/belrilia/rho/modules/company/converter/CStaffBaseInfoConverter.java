/*
 * Declares MapStruct mappings for staff base information: an entity to a StaffArchiveListVo row, a
 * list of entities to rows, and an edit parameter back to an entity. Callers can inject it as a
 * Spring bean or use INSTANCE.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface CStaffBaseInfoConverter {

	CStaffBaseInfoConverter INSTANCE = Mappers.getMapper(CStaffBaseInfoConverter.class);

	StaffArchiveListVo entity2ArchiveVo(CStaffBaseInfo entity);

	CStaffBaseInfo param2Entity(CStaffBaseInfoEditParam param);

	List<StaffArchiveListVo> entityList2VoList(List<CStaffBaseInfo> list);
}
