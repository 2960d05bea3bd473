/*
 * Declares three staff base-info mappings: an entity to an archive list row, an edit parameter to
 * a new entity, and a list form that reuses the single-row mapping.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 基础人员信息转换器
 * </p>
 */
@Mapper(componentModel = "spring")
public interface CStaffBaseInfoConverter {

    CStaffBaseInfoConverter INSTANCE = Mappers.getMapper(CStaffBaseInfoConverter.class);

    /*
        完善档案 转VO
     */
    StaffArchiveListVo entity2ArchiveVo(CStaffBaseInfo entity);

    /**
     * Builds the entity from the edit parameter; the caller decides how it is saved.
     */
    CStaffBaseInfo param2Entity(CStaffBaseInfoEditParam param);

    List<StaffArchiveListVo> entityList2VoList(List<CStaffBaseInfo> records);
}
