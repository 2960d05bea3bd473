/*
 * Declares the MapStruct mapping contract between the staff base-info entity, its edit parameter
 * and the archive list view. The spring component model makes the implementation an injectable
 * bean, while INSTANCE gives a separate mapper object for code outside Spring.
 */
package cn.belrilia.rho.modules.sys.converter.c;

import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 员工信息表(CStaffBaseInfo)转换器
 * </p>
 *
 */
@Mapper(componentModel = "spring")
public interface CStaffBaseInfoConverter {

    CStaffBaseInfoConverter INSTANCE = Mappers.getMapper(CStaffBaseInfoConverter.class);

    StaffArchiveListVo entity2ArchiveVo(CStaffBaseInfo entity);

    CStaffBaseInfo param2Entity(CStaffBaseInfoEditParam param);

    List<StaffArchiveListVo> entityList2VoList(List<CStaffBaseInfo> staffBaseInfoList);
}
